/*
 * Builds the list of permission or setting entries the user has not yet granted. Each check runs
 * against the application instance. Only failing checks add a row, always in the same order:
 * notification listener, battery optimization, notification posting, then audio recording. Each
 * row carries a constant key, and that key is also used to read its red-dot flag.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter

import android.Manifest

import com.dorvirix.common.utils.SystemSettingUtil

import free.video.song.player.util.RedHotUtils

import permissions.dispatcher.PermissionUtils

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.SpeakerApp
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.notification.NotificationHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.utils.NotificationListenerUtil

/**
 * permission holds one of the companion keys, not a system permission name. showRedTips is mutable
 * so the dot can be cleared on an existing row.
 */
class PermissionBean(
    val title: String,
    val subTitle: String,
    val permission: String,
    var showRedTips:Boolean=false
) {
    companion object {
        /**
         * The key strings double as identifiers in stored red-dot state, so changing one would
         * reset that entry's saved flag.
         */
        const val PERMISSION_NOTIFICATION_SETTING = "permission_notification_setting"
        const val PERMISSION_IGNORING_BATTERY_OPTIMIZATIONS =
            "permission_ignoring_batter_optimizations"
        const val PERMISSION_NOTIFICATION_CHECK = "permission_notification_check"
        const val PERMISSION_AUDIO_RECORD_AUDIO = "permission_record_audio"

        /**
         * Returns an empty list when every check passes. PermissionAdapter then reports zero rows
         * instead of wrapping.
         */
        @JvmStatic
        fun generateData(): List<PermissionBean> {
            val data = mutableListOf<PermissionBean>()
            // One helper instance serves all four unread lookups in this call.
            val redHotUtils=RedHotUtils(SpeakerApp.getInstance())
            // This row is added when NotificationListenerUtil.isNotificationEnabled returns false
            // for the app.
            if (!NotificationListenerUtil.isNotificationEnabled(SpeakerApp.getInstance())) {

                data.add(
                    PermissionBean(
                        SpeakerApp.getInstance().resources.getString(R.string.dialog_allow_notification_title),
                        SpeakerApp.getInstance().resources.getString(
                            R.string.setting_notification_describe
                        ),
                        PERMISSION_NOTIFICATION_SETTING,
                        redHotUtils.spUtil.unreadItemShowAble(PERMISSION_NOTIFICATION_SETTING)
                    )
                )
            }
            // This row is added while the app is still subject to battery optimizations.
            if (!SystemSettingUtil.isIgnoringBatteryOptimizations(SpeakerApp.getInstance())) {
                data.add(
                    PermissionBean(
                        SpeakerApp.getInstance().resources.getString(R.string.battery_optimization),
                        SpeakerApp.getInstance().resources.getString(R.string.setting_avoid_battery_optimization_discribe),
                        PERMISSION_IGNORING_BATTERY_OPTIMIZATIONS,
                        redHotUtils.spUtil.unreadItemShowAble(PERMISSION_IGNORING_BATTERY_OPTIMIZATIONS)
                    )
                )
            }
            // This row is checked separately from the listener check above, so both notification
            // rows can appear together.
            if (!NotificationHelper.canNotify(SpeakerApp.getInstance())) {
                data.add(
                    PermissionBean(
                        SpeakerApp.getInstance().resources.getString(R.string.notification_check_title),
                        SpeakerApp.getInstance().resources.getString(R.string.notification_check_setting),
                        PERMISSION_NOTIFICATION_CHECK,
                        redHotUtils.spUtil.unreadItemShowAble(PERMISSION_NOTIFICATION_CHECK)
                    )
                )
            }
            // This checks the runtime RECORD_AUDIO permission through PermissionsDispatcher's
            // helper.
            if (!PermissionUtils.hasSelfPermissions(
                    SpeakerApp.getInstance(),
                    Manifest.permission.RECORD_AUDIO
                )
            ) {
                data.add(
                    PermissionBean(
                        SpeakerApp.getInstance().resources.getString(R.string.start_record_audio),
                        SpeakerApp.getInstance().resources.getString(R.string.start_record_audio_desc),
                        PERMISSION_AUDIO_RECORD_AUDIO,
                        redHotUtils.spUtil.unreadItemShowAble(PERMISSION_AUDIO_RECORD_AUDIO)
                    )
                )
            }
            // The list holds at most four entries, one per check that failed.
            return data
        }
    }
}
