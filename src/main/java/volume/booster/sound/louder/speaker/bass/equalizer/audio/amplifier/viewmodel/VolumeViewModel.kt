/*
 * Reads and sets the music stream volume through the app-wide AudioManager, and converts between
 * volume indices and 0–100 percentages. Each getter catches any failure and returns a fallback: 0
 * for the minimum and current volume, and 15 for the maximum. Volume events from the receiver
 * reach observers through volumeChangeLiveData.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel

import android.annotation.SuppressLint
import android.media.AudioManager
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.SpeakerApp
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.receiver.VolumeBroadcastReceiver

class VolumeViewModel : ViewModel() {
    val volumeChangeLiveData = MutableLiveData<Any>()

    /**
     * Fetched from the app singleton on every access instead of being stored in the ViewModel.
     */
    private val audioManager: AudioManager
        get() = SpeakerApp.getInstance().audioManager

    @SuppressLint("NewApi")
    fun getMinVolume(): Int {
        return try {
            // Querying the stream minimum needs API 28, so older systems use a minimum of 0.
            if (Build.VERSION.SDK_INT >= 28) {
                audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC)
            } else {
                0
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            0
        }
    }

    fun getMaxVolume(): Int {
        return try {
            audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            15
        }
    }

    fun getCurrentVolume(): Int {
        return try {
            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            0
        }
    }

    /**
     * Whether the music stream is at its maximum volume.
     */
    fun isMaxVolume(): Boolean {
        val volume = getCurrentVolume()
        return volume == getMaxVolume()
    }

    /**
     * Sets the music volume from a percentage.
     * @param pro percentage; the volume becomes pro * (maxVolume - minVolume) / 100
     */
    fun setStreamVolumeProgress(pro: Int) {
        val maxVolume = getMaxVolume()
        val minVolume = getMinVolume()
        val range = maxVolume - minVolume

        // Integer division rounds down. With max 15 and min 0, pro 50 gives 750 / 100 = 7.
        val volume = pro * range / 100

        setStreamVolume(volume)
    }

    /**
     * Sets the music stream volume; non-zero values are clamped to the stream's range.
     */
    private fun setStreamVolume(volume: Int) {
        var value = volume

        // A zero volume skips clamping and is written as 0 even when the stream minimum is higher.
        if (value != 0) {
            val maxVolume = getMaxVolume()
            val minVolume = getMinVolume()
            if (value > maxVolume)
                value = maxVolume
            else if (value < minVolume)
                value = minVolume
        }

        try {
            // Flags 0 changes the volume without showing the system volume panel.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * With range 15, the recommended index is (int)(0.3 * 15) = 4. Current 4 returns exactly 30,
     * and current 7 returns 700 / 15 = 46. A zero range divides by 15 instead.
     */
    fun getVolumeIndexProgress(currentVolume: Int): Int {
        val maxVolume = getMaxVolume()
        val minVolume = getMinVolume()

        val range = maxVolume - minVolume
        if (range == 0)
            return currentVolume * 100 / 15

        val recommendVolume = (0.3 * range).toInt()
        if (recommendVolume == 0 || recommendVolume != currentVolume)
            return currentVolume * 100 / range

        return 30
    }

    fun requestVolumeChangeLiveData(volumeBroadcastReceiver: VolumeBroadcastReceiver?) {
        // postValue lets the receiver fire on any thread, and observers get true on the main
        // thread.
        volumeBroadcastReceiver?.onVolumeChange = {
            volumeChangeLiveData.postValue(true)
        }
    }
}
