/*
 * Shows a bottom dialog that asks for notification-listener access, in a first-time wording and a
 * retry wording that differ only in their strings. Both go through one private method, so the
 * first button always does the same thing: it sends LocalReceiver's intent as a local broadcast
 * and then opens the system screen for that access.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper

import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.receiver.LocalReceiver
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.dialog.BottomShowDialog
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.dialog.DialogConfig
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.utils.NotificationListenerUtil

/**
 * Asks for notification-listener access, which the music control needs. Going to the settings
 * tells MainActivity (through LocalReceiver), so on return it can show the error dialog if the
 * access is still missing.
 */
class NotifySettingDialogHelper {

    fun showSettingDialog(activity: FragmentActivity) {
        showDialog(
            activity, DialogConfig(
                title = activity.getString(R.string.dialog_allow_notification_title),
                content = activity.getString(R.string.dialog_allow_notification_content1),
                firstBtContent = activity.getString(R.string.allow),
                secondBtContent = activity.getString(R.string.cancel)
            )
        )
    }

    /**
     * The retry wording, for when the access is still missing after a visit to the settings.
     */
    fun showErrorSettingDialog(activity: FragmentActivity) {
        showDialog(
            activity, DialogConfig(
                title = activity.getString(R.string.access_fail_title),
                content = activity.getString(R.string.dialog_allow_notification_content2),
                firstBtContent = activity.getString(R.string.click_try_again),
                secondBtContent = activity.getString(R.string.cancel)
            )
        )
    }

    /**
     * Both wordings share one fragment tag. The broadcast is sent first and the settings screen
     * opened after it, and the second button gets no listener here.
     */
    private fun showDialog(activity: FragmentActivity, config: DialogConfig) {
        BottomShowDialog.newInstance(config).apply {
            onFirstBtClickListener = {
                LocalBroadcastManager.getInstance(activity).sendBroadcast(LocalReceiver.createIntent())
                NotificationListenerUtil.startSettings(activity)
            }
        }.show(activity.supportFragmentManager, "notify_setting_dialog")
    }
}
