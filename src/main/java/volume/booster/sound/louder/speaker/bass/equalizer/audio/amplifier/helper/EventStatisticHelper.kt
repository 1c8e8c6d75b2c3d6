/*
 * Turns app actions into named analytics events sent through AnalyticsManager, each method
 * building a small set of key-value parameters. Most methods pass their arguments straight
 * through, but a few derive values: purchase completion computes whole days since install, the
 * splash timing event converts milliseconds to seconds with one decimal, and splash load events
 * send whole seconds behind a "#" prefix. Launch and notification-click events share one timestamp
 * stored with SPUtil, so only the first of them after the day boundary from
 * DateUtil.getDayFirstTime() is flagged. Whichever of the two runs first after that boundary takes
 * the flag.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper

import android.content.Context
import android.os.Bundle

import com.dorvirix.analytics.AnalyticsManager
import com.dorvirix.android.donate.vo.Order
import com.dorvirix.common.utils.DateUtil
import com.dorvirix.common.utils.SPUtil

import java.util.Locale

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.SpeakerApp
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.utils.GoogleServices
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.utils.NetUtil

object EventStatisticHelper {

    /**
     * Any Throwable is caught and printed, so a failure here never reaches the caller. Only the
     * first order's sku is reported, and an empty list logs nothing.
     */
    fun onPurchaseCompleted(context: Context, orders: List<Order>, from: String) {
        try {
            if (orders.isEmpty()) {
                return
            }
            val sku = orders[0].sku
            // Stays -1 if the package lookup throws, and is then sent as "d-1".
            var installDays = -1
            try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                val firstInstallTime = packageInfo.firstInstallTime
                val time = System.currentTimeMillis()
                // Long division truncates, so 36 hours after install gives 1, which is sent as
                // "d1".
                installDays = ((time - firstInstallTime) / (24 * 60 * 60 * 1000)).toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val data = Bundle()
            data.putString("from", from)
            data.putString("subscription", sku)
            data.putString("days_since_install", "d$installDays")
            AnalyticsManager.logEvent("purchase_completed", data)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    fun onPurchaseOpen(from: String) {
        AnalyticsManager.logEvent("purchase_open", "from" to from)
    }

    fun onPurchaseClicked(sku: String, from: String, which: String) {
        AnalyticsManager.logEvent("purchase_clicked", "sku" to sku, "from" to from, "which" to which)
    }

    fun homeCurrentThemeEvent(theme: String, isRestart: Boolean) {
        AnalyticsManager.logEvent("current_theme_event", "current_theme" to theme, "isRestart" to isRestart)
    }

    fun clickThemeSwitchBtEvent() {
        AnalyticsManager.logEvent("click_theme_switch_bt", "click_theme_bt" to 1)
    }

    fun clickVolumeEvent(volumeProgress: Int, from: String) {
        AnalyticsManager.logEvent("click_volume", "volume_progress" to volumeProgress, "from" to from)
    }

    fun onStartingAdvertising(
        initializeElapsedTime: Long, loadingElapsedTime: Long, loadingTimeout: Long
    ) {
        // LinkedHashMap keeps the keys in the order they are inserted.
        val data: MutableMap<String, String> = LinkedHashMap()
        // A negative input is sent as "-1". Otherwise the milliseconds become seconds with one
        // decimal, so 2340 becomes "2.3". Locale.US keeps the decimal point a dot on every device.
        data["initialize_elapsed_time"] = if (initializeElapsedTime >= 0) {
            String.format(Locale.US, "%.1f", initializeElapsedTime / 1000.0f)
        } else {
            "-1"
        }
        data["loading_elapsed_time"] = if (loadingElapsedTime >= 0) {
            String.format(Locale.US, "%.1f", loadingElapsedTime / 1000.0f)
        } else {
            "-1"
        }
        data["loading_timeout"] = if (loadingTimeout >= 0) {
            String.format(Locale.US, "%.1f", loadingTimeout / 1000.0f)
        } else {
            "-1"
        }
        data["network"] = NetUtil.getNetTypeName(SpeakerApp.getInstance())
        data["from"] = "桌面"
        AnalyticsManager.logEvent("splash_ad", data)
    }

    /**
     * Delegates to the two-argument overload with floor set to false.
     */
    fun onSplashAdvertisingLoadSuccess(duration: Long) = run {
        onSplashAdvertisingLoadSuccess(duration, false)
    }

    fun onSplashAdvertisingLoadSuccess(duration: Long, floor: Boolean = false) {
        // Long division drops the fraction, so 4500 ms is sent as "#4".
        AnalyticsManager.logEvent("splash_ad_load_success", "elapsed_time" to "#" + duration / 1000, "floor" to floor)
    }

    /**
     * The installed check and the three GoogleServices statistics are read when this is called,
     * not when the load started.
     */
    fun onSplashAdvertisingLoadFailure(duration: Long, errorCode: Int) {
        AnalyticsManager.logEvent(
            "splash_ad_load_failure",
            "elapsed_time" to "#" + duration / 1000,
            "cause" to errorCode.toString(),
            "googleplay_installed" to SpeakerApp.getInstance().installed("com.android.vending"),
            "ping_googleads" to GoogleServices.googleAdvertisingServerStatistics,
            "ping_google" to GoogleServices.googleServerStatistics,
            "ping_admob" to GoogleServices.admobServerStatistics
        )
    }

    @JvmStatic
    fun switchBottomPageEvent(index: Int) {
        AnalyticsManager.logEvent("switch_bottom_page", "pageIndex" to "$index")
    }

    fun switchEqButton(boolean: Boolean) {
        AnalyticsManager.logEvent("switch_eq_button", "switch" to boolean)
    }

    //点击选择均衡器类型按钮
    fun clickSelectEqType() {
        AnalyticsManager.logEvent("click_select_eq_type")
    }

    fun selectEqType(key: String) {
        AnalyticsManager.logEvent("select_eq_type", "type" to key)
    }

    fun clickHomeProButton() {
        AnalyticsManager.logEvent("clickHomeProButton")
    }

    fun operateLoudnessView() {
        AnalyticsManager.logEvent("operateLoudnessView")
    }

    fun clickMusicPlayer(operate: String) {
        AnalyticsManager.logEvent("click_music_player", "operate" to operate)
    }

    fun clickSettingEvent(event: String) {
        AnalyticsManager.logEvent("clickSetting", "event" to event)
    }

    @JvmStatic
    fun clickNotifyTypePushMsg(isNewLauncher: Boolean = false) {
        // Values are strings, so the boolean is sent as "true" or "false".
        val data = mutableListOf<Pair<String, String>>()
        data.add("is_newLauncher" to isNewLauncher.toString())
        // This shares the once-per-day flag with launcherEvent, and recording the time here also
        // clears it for launcherEvent.
        if (isFirstColdLauncher()) {
            data.add("first_push_cold_launcher" to "1")
            setFirstColdLauncherTime()
        }
        AnalyticsManager.logEvent("click_notify_type_push", *data.toTypedArray())
    }

    @JvmStatic
    fun launcherEvent() {
        val firstColdLauncher = isFirstColdLauncher()
        if (firstColdLauncher) setFirstColdLauncherTime()
        AnalyticsManager.logEvent("launcher_app", "first_cold_launcher" to if (firstColdLauncher) "1" else "0")
    }

    /**
     * True when the stored time is at or before the day boundary. The default of 0 makes the first
     * call ever return true.
     */
    private fun isFirstColdLauncher(): Boolean {
        val lastColdLauncherUpload = SPUtil.getLong(K_LAST_COLD_LAUNCHER_UPLOAD, 0L)
        return lastColdLauncherUpload <= DateUtil.getDayFirstTime()
    }

    private fun setFirstColdLauncherTime() {
        SPUtil.putLong(K_LAST_COLD_LAUNCHER_UPLOAD, System.currentTimeMillis())
    }

    private const val K_LAST_COLD_LAUNCHER_UPLOAD = "k_last_cold_launcher_upload"
}
