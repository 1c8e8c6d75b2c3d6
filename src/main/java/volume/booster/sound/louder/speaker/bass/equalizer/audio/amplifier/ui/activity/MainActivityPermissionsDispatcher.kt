/*
 * Guards two MainActivity methods so that each runs only once RECORD_AUDIO is granted. Calling a
 * ...WithPermissionCheck wrapper runs its target at once if the permission is already held.
 * Otherwise it asks the system, tagging the request with a code for that target. MainActivity must
 * then forward the result to this onRequestPermissionsResult, which runs the same target if the
 * permission was granted.
 */
@file:JvmName("MainActivityPermissionsDispatcher")

package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

/**
 * Codes 0 and 1 must stay distinct from each other and from any other request the activity makes,
 * because results are routed by code alone.
 */
private const val REQUEST_CHECKRECORDAUDIOPERMISSION = 0

private const val REQUEST_ONPERMISSIONDENIED = 1

private val PERMISSION_CHECKRECORDAUDIOPERMISSION = arrayOf("android.permission.RECORD_AUDIO")

private val PERMISSION_ONPERMISSIONDENIED = arrayOf("android.permission.RECORD_AUDIO")

fun MainActivity.checkRecordAudioPermissionWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_CHECKRECORDAUDIOPERMISSION)) {
        checkRecordAudioPermission()
    } else {
        ActivityCompat.requestPermissions(this,
                PERMISSION_CHECKRECORDAUDIOPERMISSION, REQUEST_CHECKRECORDAUDIOPERMISSION)
    }
}

fun MainActivity.onPermissionDeniedWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_ONPERMISSIONDENIED)) {
        onPermissionDenied()
    } else {
        ActivityCompat.requestPermissions(this,
                PERMISSION_ONPERMISSIONDENIED, REQUEST_ONPERMISSIONDENIED)
    }
}

fun MainActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CHECKRECORDAUDIOPERMISSION ->
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                checkRecordAudioPermission()
            } else {
                // A denial while a rationale may still be shown leads to no call. Only a denial
                // the system will not ask about again reaches onNeverAskAgain.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this,
                                *PERMISSION_CHECKRECORDAUDIOPERMISSION)) {
                    onNeverAskAgain()
                }
            }
        REQUEST_ONPERMISSIONDENIED ->
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                onPermissionDenied()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this,
                                *PERMISSION_ONPERMISSIONDENIED)) {
                    onNeverAskAgain()
                }
            }
        else -> {}
    }
}
