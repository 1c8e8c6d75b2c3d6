/*
 * Keeps the reverb slider's progress, loads it from preferences, publishes it to the UI and maps
 * it to a preset level in PresetReverbManager. initReverb must run first: it sets up the manager,
 * reads the stored value and publishes it.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dorvirix.common.utils.SPUtil

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.PresetReverbManager

class ReverbViewModel : ViewModel() {

    val reverbProgressLivedata = MutableLiveData<Int>()

    private var currentProgress: Int = DEFAULT_PROGRESS

    fun initReverb() {
        PresetReverbManager.initPresetReverb()
        getData()
        sendChangeProgress()
    }

    fun setEnable(enable: Boolean) {
        PresetReverbManager.setEnable(enable)
    }

    fun refresh() {
        PresetReverbManager.refresh()
    }

    private fun sendChangeProgress() {
        val progress = currentProgress
        reverbProgressLivedata.value = progress;
    }

    fun setPreset(progress: Int) {
        currentProgress = progress
        // Maps progress 0..100 onto preset levels 0..6
        val level: Short = (progress * 6 / 100).toShort()
        PresetReverbManager.setPreset(level);
    }

    private fun getData() {
        currentProgress = SPUtil.getInt(K_REVERB_DATA, DEFAULT_PROGRESS)
    }

    /**
     * Only this persists currentProgress, which NotificationViewModel later reads.
     */
    fun saveData() {
        SPUtil.putInt(K_REVERB_DATA, currentProgress)
    }

    fun release() {
        PresetReverbManager.release()
    }

    companion object {
        const val K_REVERB_DATA = "k_reverb_data"
        const val DEFAULT_PROGRESS = 50
    }
}
