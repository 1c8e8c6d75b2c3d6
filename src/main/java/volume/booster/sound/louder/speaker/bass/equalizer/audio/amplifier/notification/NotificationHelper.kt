/*
 * Builds and shows the ongoing foreground notification that displays the equalizer state and
 * effect levels and offers quick sound buttons. The instance keeps the last known equalizer
 * switch, preset name and three progress values, so callers may pass only what changed;
 * showMusicNotify merges that in before redrawing. Each redraw builds a RemoteViews layout whose
 * buttons carry PendingIntents back to SpeakerService, then posts it through startForeground on
 * the given service under TOOLBAR_ID. The channel is created when an instance is constructed, so
 * on Android O and later an instance must exist before the first notification.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.SpeakerApp
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.service.SpeakerService
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity.MainActivity

/**
 * 工具栏通知栏
 *
 */
class NotificationHelper {

    companion object {
        private const val CHANNEL_ID_TOOLBAR = "channel_id_toolbar"

        private const val empty_String = "--"

        const val TOOLBAR_ID = 12

        private const val CHANNEL_NAME = "channel_name"

        fun canNotify(context: Context): Boolean {
            return NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
    }

    /**
     * Runs on every construction; creating a channel with an ID that already exists does not add a
     * second channel.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID_TOOLBAR, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
            SpeakerApp.getInstance().run {
                (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
            }
        }
    }

    /**
     * Cached state merged across calls; the progress fields start at 0 and change only when a
     * caller passes something other than -1.
     */
    private var currentEqEnable = false

    private var currentEqType = ""

    private var loudnessProgress = 0

    private var bassBoostProgress = 0

    private var reverbProgress = 0

    fun showMusicNotify(
        service: Service,
        equalizerEnable: Boolean = false,
        currentEqType: String = "",
        loudnessProgress: Int = -1,
        bassBoostProgress: Int = -1,
        reverbProgress: Int = -1
    ) {

        // A non-empty preset name updates both the switch and the name; for example, (true,
        // "Rock") shows the equalizer label followed by ": Rock" with the open icon.
        if (currentEqType.isNotEmpty()) {
            this.currentEqEnable = equalizerEnable
            this.currentEqType = currentEqType
        }

        // With no preset and every progress at -1, the call is a pure on/off change, so only the
        // switch is updated. A call passing just loudnessProgress = 50 leaves the switch and
        // preset untouched and sets loudness to 50.
        if (currentEqType.isEmpty() && loudnessProgress == -1 && bassBoostProgress == -1 && reverbProgress == -1) {
            this.currentEqEnable = equalizerEnable
        }

        if (loudnessProgress != -1) this.loudnessProgress = loudnessProgress
        if (bassBoostProgress != -1) this.bassBoostProgress = bassBoostProgress
        if (reverbProgress != -1) this.reverbProgress = reverbProgress

        val equalizerRes = if (this.currentEqEnable) R.drawable.ic_notify_open else R.drawable.ic_notify_close

        // When the equalizer is off, the text shows the dash placeholder, but currentEqType keeps
        // its value and shows again once the switch is turned back on.
        val soundSetting = if (this.currentEqEnable) {
            "${service.resources.getString(R.string.equalizer)}: ${this.currentEqType.ifEmpty {
                empty_String
            }}"
        } else {
            service.resources.getString(R.string.equalizer) + ": $empty_String"
        }
        val loudnessValue = if (this.loudnessProgress == -1) 0 else this.loudnessProgress
        val bassBoostValue = if (this.bassBoostProgress == -1) 0 else this.bassBoostProgress
        val virtualizerValue = if (this.reverbProgress == -1) 0 else this.reverbProgress

        val volumeEnhance = service.resources.getString(R.string.notify_volumeEnhance) + ": $loudnessValue%"
        val bassBoost = service.resources.getString(R.string.eq_bass_boost) + ":$bassBoostValue%"
        val reverb = service.resources.getString(R.string.eq_virtualizer) + ":$virtualizerValue%"


        val toolNotification = getToolNotification(service, this.currentEqEnable, soundSetting, volumeEnhance, equalizerRes, bassBoost, reverb)
        // Any exception from startForeground is only printed, and that update is dropped.
        try {
            service.startForeground(TOOLBAR_ID, toolNotification)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Cancels a notification of this app by id through the system NotificationManager.
     */
    fun cancelNotification(notificationId: Int) {
        SpeakerApp.getInstance().run {
            val notificationManger =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManger.cancel(notificationId)
        }
    }


    private fun getToolNotification(
        context: Context,
        equalizerEnable: Boolean = true,
        soundSetting: String,
        volumeEnhance: String,
        equalizerRes: Int,
        bassBoost: String,
        reverb: String
    ): Notification {
        val remoteViews = RemoteViews(context.packageName, R.layout.layout_notify_toolbar)
        remoteViews.setTextViewText(R.id.notify_sound_setting, soundSetting)
        remoteViews.setTextViewText(R.id.notify_volume_Enhance, volumeEnhance)
        remoteViews.setImageViewResource(R.id.notify_bt, equalizerRes)
        // Every button sends the opposite of the current switch along with its own action name.
        // SpeakerService therefore receives the state to apply rather than a plain toggle request.
        remoteViews.setOnClickPendingIntent(R.id.notify_bt, getEqualizerIntent(!this.currentEqEnable, "switch"))
        remoteViews.setOnClickPendingIntent(R.id.notify_sound_mute, getEqualizerIntent(!this.currentEqEnable, "sound_mute"))
        remoteViews.setOnClickPendingIntent(R.id.notify_sound_second, getEqualizerIntent(!this.currentEqEnable, "sound_second"))
        remoteViews.setOnClickPendingIntent(R.id.notify_sound_three, getEqualizerIntent(!this.currentEqEnable, "sound_third"))
        remoteViews.setOnClickPendingIntent(R.id.notify_sound_max, getEqualizerIntent(!this.currentEqEnable, "sound_max"))

        val builder = NotificationCompat.Builder(context, CHANNEL_ID_TOOLBAR).setSmallIcon(R.drawable.ic_notify_small)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(getHomePendingIntent(context))

        // On Android N and later the custom layout is wrapped in the system decoration; on older
        // releases the layout alone is set as the big view.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            builder.setStyle(NotificationCompat.DecoratedCustomViewStyle()).setCustomBigContentView(remoteViews)
        } else {
            builder.setCustomBigContentView(remoteViews)
        }

        return builder.build()
    }

    private fun getHomePendingIntent(context: Context): PendingIntent {
        val intent = Intent(context, MainActivity::class.java)
        // Tapping the notification body opens MainActivity in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return PendingIntent.getActivity(context, 1, intent, getPendingIntentFlags())
    }


    /**
     * Android S and later require an explicit mutability flag, so the mutable variant is used
     * there. M through R use an immutable intent that replaces any previous one, and older
     * releases only cancel the previous one.
     */
    private fun getPendingIntentFlags() = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        }
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        else -> PendingIntent.FLAG_CANCEL_CURRENT
    }

    private fun getEqualizerIntent(equalizerEnable: Boolean, actions: String): PendingIntent {
        val intent = SpeakerService.createIntent(SpeakerApp.getInstance(), actions, equalizerEnable)
        // The request code is the action's hash, which gives each button its own PendingIntent
        // slot.
        return PendingIntent.getService(SpeakerApp.getInstance(), actions.hashCode(), intent, getPendingIntentFlags())
    }
}
