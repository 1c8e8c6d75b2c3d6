package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper

import com.dorvirix.common.base.BaseActivity
import com.dorvirix.common.utils.SystemSettingUtil
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.notification.NotificationHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.dialog.BottomShowDialog
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.dialog.DialogConfig

/**
 * The cold-start check that the app may post notifications (the toolbar notification needs it).
 * It asks at most once per process, and only while notifications are off.
 */
class NotificationCheckHelper {

    companion object {
        /** Set by DialogManagerHelper on the first launch. */
        var firstCold = false
        private var shownThisProcess = false
    }

    fun showFirstLauncherDialog(activity: BaseActivity) {
        if (firstCold) {
            firstCold = false
            showIfNeed(activity)
        }
    }

    /** Returns true when the dialog was shown, so no other cold-start dialog follows it. */
    fun showHomeDialog(activity: BaseActivity): Boolean = showIfNeed(activity)

    private fun showIfNeed(activity: BaseActivity): Boolean {
        if (shownThisProcess || NotificationHelper.canNotify(activity)) {
            return false
        }
        shownThisProcess = true
        val config = DialogConfig(
            title = activity.getString(R.string.notification_check_title),
            content = activity.getString(R.string.notification_check_content),
            firstBtContent = activity.getString(R.string.setting),
            secondBtContent = activity.getString(R.string.cancel)
        )
        BottomShowDialog.newInstance(config).apply {
            onFirstBtClickListener = {
                SystemSettingUtil.openSettingIntent(activity)
            }
        }.show(activity.supportFragmentManager, "notification_check_dialog")
        return true
    }
}
