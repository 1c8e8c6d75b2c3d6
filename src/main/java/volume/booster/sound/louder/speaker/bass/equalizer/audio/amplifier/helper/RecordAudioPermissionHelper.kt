/*
 * Gates work that needs the RECORD_AUDIO permission. When the permission is missing, a bottom
 * dialog explains why it is needed, and its first button runs the caller's nextAction. When the
 * permission is already granted, only the optional hasPermission callback runs.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper

import android.Manifest

import androidx.fragment.app.FragmentActivity

import permissions.dispatcher.PermissionUtils

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.dialog.BottomShowDialog
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.dialog.DialogConfig

class RecordAudioPermissionHelper {

    /**
     * nextAction runs only from the dialog's first button, never when the permission is already
     * held. If hasPermission is omitted, the granted case does nothing.
     */
    fun checkPermission(
        activity: FragmentActivity,
        nextAction: () -> Unit,
        hasPermission: (() -> Unit)? = null
    ) {
        val needRequestPermission =
            !PermissionUtils.hasSelfPermissions(activity, Manifest.permission.RECORD_AUDIO)
        if (needRequestPermission) {
            showRecordAudioDialog(activity, nextAction)
        } else {
            hasPermission?.invoke()
        }
    }

    private fun showRecordAudioDialog(activity: FragmentActivity, nextAction: () -> Unit) {

        val title = activity.getString(R.string.start_record_audio)
        val content = activity.getString(R.string.start_record_audio_desc)
        val btOne = activity.getString(R.string.allow)
        val btTwo = activity.getString(R.string.cancel)
        val config = DialogConfig(
            title = title,
            content = content,
            firstBtContent = btOne,
            secondBtContent = btTwo
        )
        BottomShowDialog.newInstance(config).apply {
            show(
                activity.supportFragmentManager,
                "conflict_dialog"
            )
            // The listener is assigned after show() is called. No listener is set for the second
            // (cancel) button here, so that button triggers neither callback from this class.
            onFirstBtClickListener = {
                nextAction.invoke()
            }
        }
    }
}
