/*
 * Wraps two SettingFragment actions in a RECORD_AUDIO check. Each wrapper runs its action at once
 * if the permission is held, and otherwise requests it under its own request code.
 * onRequestPermissionsResult matches that code and runs the action if the permission was granted.
 * If it was denied with no rationale to show, it calls onNeverAskAgain. The JvmName lets Java call
 * these functions as static methods of SettingFragmentPermissionsDispatcher.
 */
@file:JvmName("SettingFragmentPermissionsDispatcher")

package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.fragment

import permissions.dispatcher.PermissionUtils

/**
 * Codes 4 and 5 must stay distinct so each result maps back to the action that asked for it.
 */
private const val REQUEST_CHECKRECORDAUDIOPERMISSION = 4

private val PERMISSION_CHECKRECORDAUDIOPERMISSION = arrayOf("android.permission.RECORD_AUDIO")

fun SettingFragment.checkRecordAudioPermissionWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(
            requireActivity(), *PERMISSION_CHECKRECORDAUDIOPERMISSION
        )
    ) {
        checkRecordAudioPermission()
    } else {
        requestPermissions(
            PERMISSION_CHECKRECORDAUDIOPERMISSION, REQUEST_CHECKRECORDAUDIOPERMISSION
        )
    }
}

private const val REQUEST_ONPERMISSIONDENIED = 5

private val PERMISSION_ONPERMISSIONDENIED = arrayOf("android.permission.RECORD_AUDIO")

fun SettingFragment.onPermissionDeniedWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(
            requireActivity(), *PERMISSION_ONPERMISSIONDENIED
        )
    ) {
        onPermissionDenied()
    } else {
        requestPermissions(
            PERMISSION_ONPERMISSIONDENIED, REQUEST_ONPERMISSIONDENIED
        )
    }
}

fun SettingFragment.onRequestPermissionsResult(
    requestCode: Int, grantResults: IntArray
) {
    // Any other request code is ignored.
    when (requestCode) {
        REQUEST_CHECKRECORDAUDIOPERMISSION -> {
            // verifyPermissions is false for an empty grantResults, as happens when the request is
            // interrupted, so that case takes the denied branch.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                checkRecordAudioPermission()
            } else {
                // Example: a denial with never-ask-again leaves no rationale, so onNeverAskAgain
                // runs. A plain first denial leaves a rationale to show, so nothing is called.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(
                        this, *PERMISSION_CHECKRECORDAUDIOPERMISSION
                    )
                ) {
                    onNeverAskAgain()
                }
            }
        }
        REQUEST_ONPERMISSIONDENIED -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                onPermissionDenied()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(
                        this, *PERMISSION_ONPERMISSIONDENIED
                    )
                ) {
                    onNeverAskAgain()
                }
            }
        }
    }
}
