/*
 * Stores the marquee display flags through SPUtil and caches the LED view configuration in memory.
 * The config is loaded lazily from Gson JSON on the first getConfigData call, and
 * setCurrentConfigData can replace it in memory. It is written back only when saveConfigData runs,
 * so unsaved changes are lost.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager

import android.util.Log

import com.google.gson.Gson
import com.dorvirix.common.utils.SPUtil

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view.LedViewConfigData

object MarqueeViewManager {
    private const val SHOW_MARQUEE_VIEW = "show_marquee_view"
    private const val KEY_IS_FIRST_SETTING_MARQUEE = "key_is_first_setting_marquee"
    private const val CONFIG_DATA = "config_data"
    private const val TAG = "MarqueeViewManager"
    /**
     * Updated by refreshData and setMarqueeViewShow, but isMarqueeViewShow reads the store
     * directly rather than this field.
     */
    private var show: Boolean = false

    private var currentLedViewConfigData: LedViewConfigData? = null

    fun refreshData() {
        show = SPUtil.getBoolean(SHOW_MARQUEE_VIEW, false)
    }

    fun isMarqueeViewShow(): Boolean {
        return SPUtil.getBoolean(SHOW_MARQUEE_VIEW, false)
    }

    fun isFirstEnterMarqueeSetting(): Boolean {
        // Defaults to true, so it reads true until setFirstEnterMarqueeSetting stores false.
        return SPUtil.getBoolean(KEY_IS_FIRST_SETTING_MARQUEE, true)
    }

    fun setFirstEnterMarqueeSetting() {
        SPUtil.putBoolean(KEY_IS_FIRST_SETTING_MARQUEE, false)
    }

    fun setMarqueeViewShow(isShow: Boolean) {
        show = isShow
        SPUtil.putBoolean(SHOW_MARQUEE_VIEW, isShow)
    }

    @Synchronized
    fun getConfigData(): LedViewConfigData {
        // Synchronized so that concurrent first calls load only once. Later calls return the
        // cached object itself, so a caller that edits it changes the shared config.
        if (currentLedViewConfigData == null) {
            currentLedViewConfigData = getLocalConfigData()
        }
        return currentLedViewConfigData!!
    }

    fun setCurrentConfigData(configData: LedViewConfigData) {
        currentLedViewConfigData = configData
    }

    private fun getLocalConfigData(): LedViewConfigData {
        val data = SPUtil.getString(CONFIG_DATA, "")
        // When nothing is stored or parsing throws, a new default LedViewConfigData is returned.
        if (data.isNotEmpty()) {
            try {
                return Gson().fromJson(data, LedViewConfigData::class.java)
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }
        return LedViewConfigData()
    }

    fun saveConfigData() {
        try {
            // Serializes whatever object is cached. Any error is dropped silently, leaving the
            // stored JSON unchanged.
            val configDataJson = Gson().toJson(currentLedViewConfigData)
            Log.d(TAG, "json: $configDataJson")
            SPUtil.putString(CONFIG_DATA, configDataJson)
        } catch (throwable: Throwable) {
            return
        }
    }
}
