/*
 * Routes two kinds of notification actions through one broadcast action, using a type extra to
 * pick the listener. createSwitchIntent tags the intent as an equalizer switch with a boolean.
 * createVolumeIntent tags it as a volume click with a string. onReceive reads the type and passes
 * the matching extra to onEqSwitchListener or onVolumeClickListener.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class NotificationOperateReceiver : BroadcastReceiver() {

    var onEqSwitchListener: ((open: Boolean) -> Unit)? = null

    var onVolumeClickListener: ((clickType: String) -> Unit)? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            // An unknown or missing type matches neither branch, so an intent carrying only the
            // action calls nothing.
            when (it.getStringExtra(K_TYPE) ?: "") {
                TYPE_ONE -> {
                    // A missing switch extra is passed as false.
                    onEqSwitchListener?.invoke(it.getBooleanExtra(K_EQ_SWITCH, false))
                }
                TYPE_TWO -> {
                    // A missing volume string is passed as empty rather than null.
                    onVolumeClickListener?.invoke(it.getStringExtra(K_VOLUME_ACTION) ?: "")
                }
            }

        }
    }

    companion object {
        private const val ACTION = "speaker_music_notify_change_filter"
        private const val K_TYPE = "k_type"
        private const val K_EQ_SWITCH = "k_eq_switch"
        private const val K_VOLUME_ACTION = "k_volume_action"

        /**
         * These two values are the only types onReceive acts on, and each pairs with its own extra
         * key.
         */
        private const val TYPE_ONE = "type_eq_switch"
        private const val TYPE_TWO = "type_volume_click"

        fun createIntentFilter(): IntentFilter {
            return IntentFilter(ACTION)
        }

        fun createSwitchIntent(enable: Boolean): Intent {
            return Intent().apply {
                action = ACTION
                putExtra(K_TYPE, TYPE_ONE)
                putExtra(K_EQ_SWITCH, enable)
            }
        }

        fun createVolumeIntent(volume: String): Intent {
            return Intent().apply {
                action = ACTION
                putExtra(K_TYPE, TYPE_TWO)
                putExtra(K_VOLUME_ACTION, volume)
            }
        }
    }
}
