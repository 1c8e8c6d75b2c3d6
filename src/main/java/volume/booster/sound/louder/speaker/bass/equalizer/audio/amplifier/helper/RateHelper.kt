package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper

import android.app.Activity
import com.dorvirix.common.base.BaseActivity
import com.dorvirix.feedbacklib.FeedbackManager
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.SpeakerApp

/**
 * The app's side of the rating library: when to offer the rating dialog (never in the first
 * session, at most once a process), feedback for low ratings, and the return from the market.
 * Whether the dialog is due at all (already rated, feedback or click cool-downs) is the library's.
 */
object RateHelper {
    /** Set by DialogManagerHelper on the first launch. */
    var firstLauncher = false
    private var shownThisProcess = false
    private var showing = false

    fun showHomeDialog(activity: BaseActivity) {
        showRateDialog(activity)
    }

    fun showPlayingDialog(activity: BaseActivity) {
        showRateDialog(activity)
    }

    private fun showRateDialog(activity: BaseActivity) {
        if (firstLauncher || shownThisProcess) {
            return
        }
        val shown = com.mibezo.ratelib.RateHelper.getInstance().showGuideRateWindow(
            activity,
            true,
            { FeedbackManager.getInstance().openFeedbackPage(activity) },
            SpeakerApp.getInstance().getVersionCode()
        )
        if (shown) {
            shownThisProcess = true
            showing = true
        }
    }

    /** The first resume after the dialog tells the library the user came back. */
    fun onActivityResume(activity: Activity) {
        if (showing) {
            showing = false
            com.mibezo.ratelib.RateHelper.getInstance().onRateBack(activity)
        }
    }
}
