/*
 * Signals that a settings result came back. onReceive copies the boolean extra into
 * isStartSetting, and createIntent always sets that extra to true.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class LocalReceiver : BroadcastReceiver() {

    /**
     * Nothing in this class sets it back to false, so after one broadcast from createIntent it
     * stays true until the owner changes it.
     */
    var isStartSetting: Boolean = false

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            isStartSetting = it.getBooleanExtra(K_DATA, false)
        }

    }

    companion object {
        private const val ACTION = "refresh_notify_setting_result"
        private const val K_DATA = "k_data"

        fun createIntentFilter(): IntentFilter {
            return IntentFilter(ACTION)
        }

        fun createIntent(): Intent {
            return Intent().apply {
                putExtra(K_DATA, true)
                action = ACTION
            }
        }
    }
}
