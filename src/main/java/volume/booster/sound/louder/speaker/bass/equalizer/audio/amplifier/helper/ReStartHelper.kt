/*
 * Restarts the app by starting its own launch intent in a cleared task and then killing the
 * current process.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper

import android.content.Intent
import android.os.Process

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.SpeakerApp

class ReStartHelper {

    fun reStart() {
        val intent = SpeakerApp.getInstance().packageManager
            .getLaunchIntentForPackage(SpeakerApp.getInstance().packageName)
        intent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent?.putExtra("k_restart_key", true)
        // If the package has no launch intent, nothing is started and the process is not killed.
        if (intent != null) {
            SpeakerApp.getInstance().startActivity(intent)
            Process.killProcess(Process.myPid())
        }
    }
}
