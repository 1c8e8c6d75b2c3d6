/*
 * Checks whether this app holds notification listener access and, when asked, opens the system
 * listener settings followed by the app's tip screen. Neither method keeps any state.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity.TipNotificationActivity

object NotificationListenerUtil {

    fun isNotificationEnabled(context: Context): Boolean {
        // Access counts as granted only when this app's own package name is in the set of enabled
        // listener packages.
        val packageNames = NotificationManagerCompat.getEnabledListenerPackages(context)
        if (packageNames.contains(context.packageName)) {
            return true
        } else {
            return false
        }
    }

    fun startSettings(context: Activity) {
        context.startActivity(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS))
        context.startActivity(TipNotificationActivity.createIntent(context))
    }
}
