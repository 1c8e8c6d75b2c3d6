/*
 * Runs a started service that turns intent extras into a music notification and relays
 * notification actions to the app as local broadcasts. Callers go through start, stop or
 * createIntent in the companion, which pack an action key and equalizer, loudness, bass boost and
 * reverb values into extras. onStartCommand unpacks them and branches on the action. Refresh and
 * switch redraw the notification through NotificationHelper, and switch also broadcasts the new
 * equalizer state. The four volume actions only broadcast, and stop cancels notification 12 and
 * ends the service.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.notification.NotificationHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.receiver.NotificationOperateReceiver

class SpeakerService : Service() {

    /**
     * Created on first use and shared by the refresh and stop branches, so the same helper that
     * drew the notification also cancels it.
     */
    private val notificationHelper by lazy { NotificationHelper() }

    inner class LocalBanner : Binder() {
        fun getService() = this@SpeakerService
    }

    /**
     * Returning null means bindService clients get no binder, so the service is driven only
     * through start intents.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            // An intent without the action key is treated as a refresh.
            val action = it.getStringExtra(KEY_ACTION) ?: ACTION_REFRESH
            // Missing extras fall back to false, "" and -1. For example, an intent from
            // createIntent carries only the action and enable flag, so the type arrives as "" and
            // all three progress values as -1.
            val equalizerEnable = it.getBooleanExtra(KEY_EQUALIZER_ENABLE, false)
            val equalizerType = it.getStringExtra(KEY_EQUALIZER_TYPE) ?: ""
            val voiceEnhance = it.getIntExtra(KEY_VOICE_ENHANCE, -1)
            val bassBoostProgress = it.getIntExtra(KEY_BASS_BOOST_PROGRESS, -1)
            val reverbProgress = it.getIntExtra(KEY_REVERB_PROGRESS, -1)

            // Any other action string matches no branch and is ignored, and the service stays
            // started.
            when (action) {

                ACTION_REFRESH -> refreshData(
                    equalizerEnable,
                    equalizerType,
                    voiceEnhance,
                    bassBoostProgress,
                    reverbProgress
                )

                ACTION_STOP -> {
                    // Cancels id 12 explicitly before leaving the foreground state, then stopSelf
                    // ends the service.
                    notificationHelper.cancelNotification(12)
                    stopForeground(true)
                    stopSelf()
                }

                ACTION_EQUALIZER_SWITCH -> {
                    refreshData(
                        equalizerEnable,
                        equalizerType,
                        voiceEnhance,
                        bassBoostProgress,
                        reverbProgress
                    )
                    // The notification is redrawn first, then the app is told the equalizer
                    // switched, with the same enable flag.
                    LocalBroadcastManager.getInstance(this)
                        .sendBroadcast(NotificationOperateReceiver.createSwitchIntent(equalizerEnable))
                }

                // Volume actions leave the notification untouched and pass the action string
                // unchanged to the receiver's intent factory.
                ACTION_SOUND_MUTE, ACTION_SOUND_MAX, ACTION_SOUND_SECOND, ACTION_SOUND_THIRD -> {
                    LocalBroadcastManager.getInstance(this)
                        .sendBroadcast(NotificationOperateReceiver.createVolumeIntent(action))
                }
            }
        }
        // The system will not recreate the service after killing it, and a null intent is skipped
        // by the let above.
        return START_NOT_STICKY
    }

    /**
     * The defaults mirror the extras' fallbacks, so -1 and "" reach showMusicNotify unchanged when
     * nothing was supplied.
     */
    private fun refreshData(
        equalizerEnable: Boolean = false,
        equalizerType: String = "",
        voiceEnhance: Int = -1,
        bassBoostProgress: Int = -1,
        reverbProgress: Int = -1
    ) {
        // The voiceEnhance value is handed over as the loudness progress.
        notificationHelper.showMusicNotify(
            this,
            equalizerEnable = equalizerEnable,
            currentEqType = equalizerType,
            loudnessProgress = voiceEnhance,
            bassBoostProgress = bassBoostProgress,
            reverbProgress = reverbProgress
        )
    }


    companion object {

        const val ACTION_REFRESH = "refresh"
        const val ACTION_STOP = "stop"
        const val ACTION_SOUND_MUTE = "sound_mute"
        const val ACTION_SOUND_MAX = "sound_max"
        const val ACTION_SOUND_SECOND = "sound_second"
        const val ACTION_SOUND_THIRD = "sound_third"
        const val ACTION_EQUALIZER_SWITCH = "switch"

        private const val KEY_ACTION = "key_action"
        private const val KEY_EQUALIZER_ENABLE = "key_equalizer_enable"
        private const val KEY_EQUALIZER_TYPE = "key_equalizer_type"
        private const val KEY_VOICE_ENHANCE = "key_voice_enhance"
        private const val KEY_BASS_BOOST_PROGRESS = "key_bass_boost_progress"
        private const val KEY_REVERB_PROGRESS = "key_reverb_progress"

        /**
         * Builds an intent with only the action and enable flag. When it is delivered, every other
         * value falls back to its default in onStartCommand.
         */
        fun createIntent(context: Context,  action: String = ACTION_REFRESH, equalizerEnable: Boolean): Intent {
            val intent = Intent(context, SpeakerService::class.java)
            intent.putExtra(KEY_ACTION, action) //标识
            intent.putExtra(KEY_EQUALIZER_ENABLE, equalizerEnable)
            return intent
        }

        fun start(
            context: Context,
            action: String,
            equalizerEnable: Boolean = false,
            equalizerType: String = "",
            voiceEnhance: Int = -1,
            bassBoostProgress: Int = -1,
            reverbProgress: Int = -1
        ) {
            val intent = Intent(context, SpeakerService::class.java)
            intent.putExtra(KEY_ACTION, action) //标识
            intent.putExtra(KEY_EQUALIZER_ENABLE, equalizerEnable)
            intent.putExtra(KEY_EQUALIZER_TYPE, equalizerType)
            intent.putExtra(KEY_VOICE_ENHANCE, voiceEnhance)
            intent.putExtra(KEY_BASS_BOOST_PROGRESS, bassBoostProgress)
            intent.putExtra(KEY_REVERB_PROGRESS, reverbProgress)

            // Any Throwable from starting is printed and swallowed, so callers get no sign that
            // the start failed.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //Android 8.0+ 以前台服务方式启动
                    context.startForegroundService(intent)
                } else {
                    context.startService(intent)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        /**
         * Stopping goes through startService with ACTION_STOP instead of stopService, so
         * onStartCommand can cancel the notification before the service stops itself.
         */
        fun stop(context: Context) {
            val intent = Intent(context, SpeakerService::class.java)
            intent.putExtra(KEY_ACTION, ACTION_STOP)
            try {
                context.startService(intent)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
