/*
 * Gathers the saved equalizer, loudness, bass and reverb settings and starts SpeakerService with a
 * refresh action carrying them, and holds the last volume-click action for observers. generateData
 * reads preferences on the IO dispatcher and switches to the main dispatcher only to start the
 * service.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.dorvirix.common.utils.SPUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.data.EqualizerSettingData
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.EqDataManger
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.service.SpeakerService

class NotificationViewModel : ViewModel() {

    val onVolumeClickLiveData = MutableLiveData<String>()

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun setOnVolumeClickLiveData(action: String) {
        onVolumeClickLiveData.value = action
    }

    fun generateData(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            val eqData = parseEqualizerSettingData()
            val open = eqData.first
            // The preset key becomes a resource id, then that resource's string, which is what the
            // service receives.
            val eqKey = context.resources.getString(EqDataManger.getKeyMapId(eqData.second))

            val loudnessProgress = SPUtil.getInt("k_loudness_progress", 0)
            val bassProgress = SPUtil.getInt("k_bass_boost_data", 50)
            // Shares the key ReverbViewModel saves under, so the service gets the last saved
            // reverb progress, or 50 if none.
            val reverbProgress = SPUtil.getInt(ReverbViewModel.K_REVERB_DATA, 50)

            withContext(Dispatchers.Main) {
                SpeakerService.start(
                    context,
                    "refresh",
                    open,
                    eqKey,
                    loudnessProgress,
                    bassProgress,
                    reverbProgress
                )
            }
        }
    }

    /**
     * Returns the on/off flag (default true) and the preset key, which stays EQ_CUSTOM when
     * nothing is stored, the JSON fails to parse (stack trace printed) or Gson yields null.
     */
    private fun parseEqualizerSettingData(): Pair<Boolean, String> {
        val eqData = SPUtil.getString("k_eq_data_new", "")
        val open = SPUtil.getBoolean("k_eq_open", true)
        var key = "EQ_CUSTOM"
        if (eqData.isNotEmpty()) {
            runCatching {
                Gson().fromJson(eqData, EqualizerSettingData::class.java)
            }.onSuccess { data ->
                data?.let {
                    key = it.key
                }
            }.onFailure {
                it.printStackTrace()
            }
        }
        return Pair(open, key)
    }
}
