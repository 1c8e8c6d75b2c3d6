/*
 * Carries an equalizer selection key by broadcast. createIntent puts the key under one private
 * action, and createIntentFilter matches that same action. onReceive turns the key into display
 * text through EqDataManger.getKeyMapId and the SpeakerApp instance's resources, then passes both
 * the key and the text to onEqItemClickListener.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.SpeakerApp
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.EqDataManger

class LocalEqSelectReceiver : BroadcastReceiver() {

    /**
     * Set by the owner; while it is null, received selections are dropped without any lookup.
     */
    var onEqItemClickListener: ((key: String, name: String) -> Unit)? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            // A missing extra becomes an empty string and is skipped, so the listener never sees
            // an empty key.
            val selectKey = it.getStringExtra(K_CURRENT_SELECT_KEY) ?: ""
            if (selectKey.isNotEmpty()) {
                onEqItemClickListener?.invoke(
                    selectKey,
                    SpeakerApp.getInstance().resources.getString(EqDataManger.getKeyMapId(selectKey))
                )
            }
        }
    }

    companion object {
        private const val ACTION = "refresh_eq_result"
        private const val K_CURRENT_SELECT_KEY = "current_select_key"

        fun createIntentFilter(): IntentFilter {
            return IntentFilter(ACTION)
        }

        fun createIntent(selectKey: String): Intent {
            return Intent().apply {
                putExtra(K_CURRENT_SELECT_KEY, selectKey)
                action = ACTION
            }
        }
    }
}
