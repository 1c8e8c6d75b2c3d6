/*
 * Drives the LoudnessEnhancer held by LoudnessEnhancerManger from the boost dial and reports
 * problems to the screen. The last requested step is kept so that checkLoudnessEnable can apply it
 * again. A missing enhancer, or an exception while setting the gain, posts true to
 * showLoudnessConflictLivedata, unless the screen has turned that dialog off. The boost entries
 * offered to the UI come from generateLoudnessList.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel

import android.media.audiofx.LoudnessEnhancer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter.LoudnessData
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.LoudnessEnhancerManger

class HomeViewModel : ViewModel() {

    /**
     * Fetched from the manager on each access, so it reflects whatever enhancer the manager
     * currently holds.
     */
    private val loudnessEnhancer: LoudnessEnhancer?
        get() = LoudnessEnhancerManger.loudnessEnhancer

    /**
     * Stored before the gain is applied, so a step that failed is still retried by a later
     * checkLoudnessEnable.
     */
    private var currentLoudnessProgress = 0
    val currentLoudnessProgressLivedata = MutableLiveData<String>()

    fun setTargetGain(progress: Int) {
        try {
            currentLoudnessProgress = progress
            setInnerTargetGain(progress)
        } catch (e: Throwable) {
            e.printStackTrace()
            sendShowLoudnessConflictLiveData()
        }
    }

    private fun setInnerTargetGain(progress: Int) {
        // LoudnessEnhancer takes millibels; the dial step (2..22) is multiplied by 1000. For
        // example, the 200 preset sets step 22, which gives 22000.
        loudnessEnhancer?.setTargetGain(progress * 5 * 200)
    }

    fun refresh() {
        LoudnessEnhancerManger.refreshStatus()
    }

    fun sendLoudnessProgressChange(currentLoudnessProgress: String) {
        currentLoudnessProgressLivedata.value = currentLoudnessProgress
    }

    fun release() {
        try {
            loudnessEnhancer?.release()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun checkLoudnessEnable() {
        try {
            // Having no enhancer at all is treated as a conflict, the same as a failed gain call.
            if (loudnessEnhancer == null) {
                sendShowLoudnessConflictLiveData()
            } else {
                setInnerTargetGain(currentLoudnessProgress)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            sendShowLoudnessConflictLiveData()
        }
    }

    val showLoudnessConflictLivedata = MutableLiveData<Boolean>()

    private var isAllowShowConflictDialog = true

    private fun sendShowLoudnessConflictLiveData() {
        // Only ever posts true; hiding the dialog is left to the observer.
        if (isAllowShowConflictDialog) {
            showLoudnessConflictLivedata.value = true
        }
    }

    fun setAllowConflictDialogShow(enable: Boolean) {
        isAllowShowConflictDialog = enable
    }

    /**
     * Only stored here; nothing in this class reads it.
     */
    var isAllowShowSystemMuteDialog = true

    fun setAllowSystemMuteDialogShow(enable: Boolean) {
        isAllowShowSystemMuteDialog = enable
    }

    /**
     * Boost entries in ascending order from 0 to 200. Entries up to 100 set the system volume; a
     * higher entry sets the dial to its value minus 100, and the dial's step reaches setTargetGain.
     */
    fun generateLoudnessList(): MutableList<LoudnessData> {
        val list = mutableListOf<LoudnessData>()
        list.add(LoudnessData(0))
        list.add(LoudnessData(30))
        list.add(LoudnessData(60))
        list.add(LoudnessData(100))
        list.add(LoudnessData(125))
        list.add(LoudnessData(150))
        list.add(LoudnessData(175))
        list.add(LoudnessData(200))
        return list
    }

    companion object {
        private const val K_SHOW_CONFLICT_DIALOG = "k_show_conflict_dialog"
        private const val K_SHOW_SYSTEM_MUTE_DIALOG = "k_show_system_mute_dialog"
    }
}
