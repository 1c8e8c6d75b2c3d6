/*
 * Connects the screen to the shared equalizer held by EqualizerManager and saves the user's
 * choice. initEqualizer must run first. It creates the effect, reloads the saved preset key,
 * custom bands and on/off state from SPUtil, and then applies them. setBandLevel maps values from
 * five-entry arrays onto the device's band-level range. The selected key and the custom array live
 * here and are written back by saveData. The on/off flag is saved separately under its own key on
 * every successful toggle. LiveData fields carry changes to observers, and release frees the
 * effect and clears the manager's reference.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel

import android.content.Context
import android.media.audiofx.Equalizer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.dorvirix.common.utils.SPUtil

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.data.EqualizerSettingData
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.AdManager
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.EqDataManger
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.EqualizerManager
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.service.SpeakerService

class EqualizerViewModel : ViewModel() {

    /**
     * Read through the manager on every access, so after release this property yields null and
     * every call that uses it does nothing.
     */
    val equalizer: Equalizer?
        get() = EqualizerManager.equalizer

    private val lowerEqualizerBandLevel: Short
        get() = EqualizerManager.lowerEqualizerBandLevel()

    private val heightEqualizerBandLevel: Short
        get() = EqualizerManager.heightEqualizerBandLevel()

    var currentEqualizerEnable = false

    private var currentEqualizerType = ""
    val refreshEqEnableLiveData = MutableLiveData<Boolean>()
    val currentEqualizerDataLiveData = MutableLiveData<Triple<String, IntArray, IntArray>>()

    /**
     * EQ_CUSTOM means the bands come from currentCustomEqArray; any other key names a preset in
     * EqDataManger.eqMap.
     */
    var currentSelectKey = "EQ_CUSTOM"

    var currentCustomEqArray = IntArray(5)
    private var lastCustomEqData = IntArray(5)

    fun initEqualizer() {
        EqualizerManager.initEq()
        parseEqualizerSettingData()
        setEqualizerEnable(currentEqualizerEnable)
        setDefaultEqualizerProcess()
    }

    fun sendChangeLiveData() {
        // The Triple holds the same array objects as the fields, not copies, so observers see
        // later edits to them.
        currentEqualizerDataLiveData.value = Triple(currentSelectKey, currentCustomEqArray, lastCustomEqData)
    }

    private fun setDefaultEqualizerProcess() {
        val eqArray: IntArray = if (currentSelectKey == "EQ_CUSTOM") {
            currentCustomEqArray
        } else {
            // An unknown preset key returns early and leaves the bands as they are.
            EqDataManger.eqMap[currentSelectKey] ?: return
        }
        for (i in 0..4) {
            // Turns each stored value into a 0..1 fraction: -15 gives 0, 0 gives 0.5 and 15 gives
            // 1. Every array used here needs at least five entries.
            setBandLevel(i.toShort(), (eqArray[i] + 15) / 30f)
        }
    }

    fun setEqualizerEnable(enable: Boolean) {
        // If enabling throws, the flag and the saved preference keep their old values. A missing
        // equalizer is skipped, but both are still updated.
        try {
            equalizer?.enabled = enable
            currentEqualizerEnable = enable
            saveEqOpen(enable)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun setBandLevel(equalizerBandIndex: Short, progress: Float) {
        try {
            // Interpolates linearly between the device's band limits and truncates toward zero;
            // with limits -1500 and 1500, progress 0.25 gives -750.
            equalizer?.setBandLevel(
                equalizerBandIndex,
                (lowerEqualizerBandLevel + progress * (heightEqualizerBandLevel - lowerEqualizerBandLevel)).toInt()
                    .toShort()
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun refresh() {
        EqualizerManager.refreshEq()
    }

    private fun saveEqOpen(enable: Boolean) {
        SPUtil.putBoolean(K_EQ_OPEN, enable)
        currentEqualizerEnable = enable
    }

    fun saveData() {
        try {
            val data = EqualizerSettingData(currentSelectKey, currentCustomEqArray)
            val customStr = Gson().toJson(data)
            SPUtil.putString(K_EQ_DATA, customStr)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun parseEqualizerSettingData() {
        val json = SPUtil.getString(K_EQ_DATA, "")
        // The switch defaults to on when nothing has been saved yet.
        currentEqualizerEnable = SPUtil.getBoolean(K_EQ_OPEN, true)
        if (json.isNotEmpty()) {
            try {
                val data = Gson().fromJson(json, EqualizerSettingData::class.java)
                if (data != null) {
                    // Without VIP, a saved VIP preset falls back to custom. The stored array goes
                    // only to lastCustomEqData, and currentCustomEqArray keeps its current
                    // contents.
                    if (!AdManager.isVip() && EqDataManger.vipKeyList.any { it == data.key }) {
                        currentSelectKey = "EQ_CUSTOM"
                        lastCustomEqData = data.eqArray
                    } else {
                        currentSelectKey = data.key
                        // Both fields now refer to the same array, so editing one also changes the
                        // other.
                        currentCustomEqArray = data.eqArray
                        lastCustomEqData = data.eqArray
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun sendEqualizerChange(context: Context, equalizerType: String) {
        currentEqualizerType = equalizerType
        SpeakerService.start(context, "refresh", currentEqualizerEnable, equalizerType)
    }

    fun notificationEqSwitch(enable: Boolean) {
        setEqualizerEnable(enable)
        // LiveData.value must be set on the main thread, so this method must be called from it.
        refreshEqEnableLiveData.value = enable
    }

    fun getSeekbarLabel(index: Int): String {
        return EqualizerManager.getSeekbarLabel(index)
    }

    fun release() {
        try {
            equalizer?.release()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // The reference is cleared even when release threw.
        EqualizerManager.equalizer = null
    }

    companion object {
        const val K_EQ_DATA = "k_eq_data_new"
        const val K_EQ_OPEN = "k_eq_open"
    }
}
