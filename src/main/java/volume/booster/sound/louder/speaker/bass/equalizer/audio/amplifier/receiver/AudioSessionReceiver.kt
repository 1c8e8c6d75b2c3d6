/*
 * Receives audio effect control-session broadcasts and only logs them: each call writes an
 * error-level log line, then an open or close action is logged with its session id. Nothing is
 * stored or passed on.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.audiofx.AudioEffect
import android.util.Log

class AudioSessionReceiver : BroadcastReceiver() {
    companion object {
        private const val TAG = "AudioSessionReceiver_广播"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.e(TAG, "广播onReceiver")
        intent ?: return
        val action: String? = intent.action
        // A missing session extra reads as 0, so a logged id of 0 can mean the sender gave none.
        val audioSession: Int = intent.getIntExtra(AudioEffect.EXTRA_AUDIO_SESSION, 0)
        if (action == AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION) {
            Log.i(TAG, String.format("Audio session open: %d", audioSession))
        }
        if (action == AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION) {
            Log.i(TAG, String.format("Audio session closed: %d", audioSession))
        }
    }
}
