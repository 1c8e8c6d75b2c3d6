/*
 * Guards two MarqueeSettingActivity methods behind the RECORD_AUDIO permission. Each
 * ...WithPermissionCheck wrapper runs its target directly when the permission is held, or else
 * requests it under that target's code. The activity has to pass the outcome into this
 * onRequestPermissionsResult, which reruns the target after a grant. After a final denial it calls
 * onNeverAskAgain.
 */
@file:JvmName("MarqueeSettingActivityPermissionsDispatcher")

package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

/**
 * Codes 2 and 3 keep these requests apart from MainActivity's 0 and 1. For example, a result with
 * code 3 reruns onPermissionDenied, while any code other than 2 or 3 falls to the empty branch.
 */
private const val REQUEST_CHECKRECORDAUDIOPERMISSION = 2

private const val REQUEST_ONPERMISSIONDENIED = 3

private val PERMISSION_CHECKRECORDAUDIOPERMISSION = arrayOf("android.permission.RECORD_AUDIO")

private val PERMISSION_ONPERMISSIONDENIED = arrayOf("android.permission.RECORD_AUDIO")

fun MarqueeSettingActivity.checkRecordAudioPermissionWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_CHECKRECORDAUDIOPERMISSION)) {
        checkRecordAudioPermission()
    } else {
        ActivityCompat.requestPermissions(this,
                PERMISSION_CHECKRECORDAUDIOPERMISSION, REQUEST_CHECKRECORDAUDIOPERMISSION)
    }
}

fun MarqueeSettingActivity.onPermissionDeniedWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_ONPERMISSIONDENIED)) {
        onPermissionDenied()
    } else {
        ActivityCompat.requestPermissions(this,
                PERMISSION_ONPERMISSIONDENIED, REQUEST_ONPERMISSIONDENIED)
    }
}

fun MarqueeSettingActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CHECKRECORDAUDIOPERMISSION ->
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                checkRecordAudioPermission()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this,
                                *PERMISSION_CHECKRECORDAUDIOPERMISSION)) {
                    onNeverAskAgain()
                }
            }
        REQUEST_ONPERMISSIONDENIED ->
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                onPermissionDenied()
            } else {
                // An ordinary denial, where the rationale can still be shown, triggers nothing;
                // only a permanent denial calls onNeverAskAgain.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this,
                                *PERMISSION_ONPERMISSIONDENIED)) {
                    onNeverAskAgain()
                }
            }
        else -> {}
    }
}
