/*
 * Holds the bass boost strength as a progress value. initBassBoost sets up BassBoostManger, reads
 * the saved progress (50 if none is stored) and posts it to progressLiveData, and setStrength
 * passes later changes to the manager. A change is stored only when saveData is called.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorvirix.common.utils.SPUtil
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.BassBoostManger

/**
 * 低音增强逻辑
 */
class BassBoostViewModel : ViewModel() {

    companion object {
        const val K_BASS_BOOST_DATA = "k_bass_boost_data"

        const val DEFAULT_PROGRESS = 50
    }

    private var currentProgress = DEFAULT_PROGRESS

    val progressLiveData = MutableLiveData<Int>()

    fun initBassBoost() {
        BassBoostManger.initBassBoost()

        getData()
        sendProgressChange()
    }

    fun setEnable(enable: Boolean) {
        BassBoostManger.setEnable(enable)
    }

    fun refresh() {
        BassBoostManger.refresh()
    }

    private fun sendProgressChange() {
        progressLiveData.value = currentProgress
    }

    fun setStrength(progress: Int) {
        currentProgress = progress

        // The manager gets ten times the progress, so 50 becomes 500. This path does not post the
        // new value to progressLiveData.
        BassBoostManger.setStrength((progress * 10).toShort())
    }

    private fun getData() {
        currentProgress = SPUtil.getInt(K_BASS_BOOST_DATA, DEFAULT_PROGRESS)
    }

    fun saveData() {
        SPUtil.putInt(K_BASS_BOOST_DATA, currentProgress)
    }

    fun release() {
        BassBoostManger.release()
    }

}
