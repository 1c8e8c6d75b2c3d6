/*
 * Asks the user to exempt the app from battery optimization. showHomeOperateLoudnessDialog checks
 * the first-launch flag and the current exemption state. If both allow it, showDialog opens a
 * bottom dialog whose button sends the user to the system setting through
 * startBatteryOptimizations. isFirstLauncher must be set before that check, and
 * DialogManagerHelper does this in its init on first launch.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.dorvirix.common.utils.SystemSettingUtil
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.dialog.BottomShowDialog
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.dialog.DialogConfig

/**
 * desc   : 首页电池优化
 */
object BatteryOptimizationsHelper {
    /**
     * Stays false unless set from outside, so until then the home dialog never shows.
     */
    var isFirstLauncher = false

    fun startBatteryOptimizations(activity: Activity) {
        val ignoringBatteryOptimizations = SystemSettingUtil.isIgnoringBatteryOptimizations(activity)
        // The settings screen opens only when the app is not already exempt, so the Allow button
        // does nothing for an exempt app.
        if (!ignoringBatteryOptimizations){
            SystemSettingUtil.startSettingBatteryOptimizations(activity)
        }
    }

    fun showHomeOperateLoudnessDialog(activity: FragmentActivity) {
        if (!isFirstLauncher) {
            return
        }
        val ignoringBatteryOptimizations = SystemSettingUtil.isIgnoringBatteryOptimizations(activity)
        if (ignoringBatteryOptimizations){
            return
        }
        showDialog(activity)
    }

    fun showDialog(activity: FragmentActivity) {
        val config = DialogConfig(
            title = activity.getString(R.string.battery_optimization),
            content = activity.getString(R.string.dialog_avoid_battery_optimization_discribe),
            firstBtContent = activity.getString(R.string.allow)
        )
        BottomShowDialog.newInstance(config).apply {
            onFirstBtClickListener = {
                startBatteryOptimizations(activity)
            }
        }.show(activity.supportFragmentManager, "b_dialog")

    }
}
