/*
 * Decides which prompt, if any, appears on cold start, on the home screen and during playback, and
 * hands each case to the rate, battery, pro-page or notification helper. Its init copies the app's
 * first-launch flag once and sets the matching flag in those helpers. That way every later check
 * here and in those helpers agrees on whether this is a first launch.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper

import com.dorvirix.common.base.BaseActivity
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.SpeakerApp

object DialogManagerHelper {
    /**
     * Read only once, in init; later changes to the app flag are not seen here.
     */
    private var firstLauncher = false
    private val notificationCheckHelper: NotificationCheckHelper by lazy {
        NotificationCheckHelper()
    }

    init {
        firstLauncher = SpeakerApp.getInstance().firstLauncher
        if (firstLauncher) {
            RateHelper.firstLauncher = true
            BatteryOptimizationsHelper.isFirstLauncher = true
            ShowProPageHelper.isFirstLauncher = true
            //通知栏引导
            NotificationCheckHelper.firstCold = true
            SpeakerApp.getInstance().firstLauncher = true
        }
    }

    fun showFirstColdDialog(activity: BaseActivity) {
        if (firstLauncher) {
            notificationCheckHelper.showFirstLauncherDialog(activity)
        }
    }

    /**
     * Skipped on first launch. The pro page goes first; the notification dialog is tried only when
     * it does not show, and the rate dialog only when neither shows.
     */
    fun showHomeColdDialog(activity: BaseActivity, showRateDialog: Boolean = true) {
        if (firstLauncher || ShowProPageHelper.showHomeDialog(activity)) {
            return
        }
        val showNotificationDialog = notificationCheckHelper.showHomeDialog(activity)
        if (!showNotificationDialog && showRateDialog) {
            RateHelper.showHomeDialog(activity)
        }
    }

    fun handlePlayingDialog(activity: BaseActivity) {
        RateHelper.showPlayingDialog(activity)
    }

    fun handleOperateLoudnessDialog(count: Int, activity: BaseActivity) {
        // With a count of 1 only the battery dialog is tried, 2 shows nothing, and 3 or more tries
        // the rate dialog each time.
        if (count == 1) {
            BatteryOptimizationsHelper.showHomeOperateLoudnessDialog(activity)
            return
        }
        if (count >= 3) {
            RateHelper.showPlayingDialog(activity)
        }
    }
}
