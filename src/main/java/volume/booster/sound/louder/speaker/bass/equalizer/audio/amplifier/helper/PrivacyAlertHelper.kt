/*
 * Keeps the user's privacy answer in SPUtil under one key with three states, and runs the agree or
 * refuse callback once an answer exists. checkAndShow records the callbacks and then either runs
 * one at once or shows the alert. Every answer, whether from the alert or from the privacy page's
 * injected button, goes through answer, which stores the state, clears connected and then calls
 * the callback recorded last.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import com.dorvirix.common.utils.SPUtil
import org.json.JSONObject
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ConfigConstant
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity.WebActivity

/**
 * The privacy consent, asked until answered: the splash shows the alert, the main screen shows it
 * again if the splash went on before an answer, and the privacy policy page opened meanwhile gets
 * an agree button of its own.
 */
object PrivacyAlertHelper {
    private const val K_PRIVACY_STATE = "k_privacy_state"
    /**
     * A missing key reads as unanswered, so a fresh install shows the alert.
     */
    private const val STATE_UNANSWERED = 0
    private const val STATE_AGREED = 1
    private const val STATE_REFUSED = 2
    private const val JS_NAME = "privacyAlert"

    /** Set once the check has run; true while the user still has to answer. */
    val connected = MutableLiveData<Boolean>()

    /**
     * Replaced on each checkAndShow call, so an answer given later runs the latest caller's
     * callbacks.
     */
    private var onAgree: () -> Unit = {}
    private var onRefuse: () -> Unit = {}

    private fun isUnanswered() = SPUtil.getInt(K_PRIVACY_STATE, STATE_UNANSWERED) == STATE_UNANSWERED

    fun checkAndShow(activity: Activity, onAgree: () -> Unit, onRefuse: () -> Unit) {
        this.onAgree = onAgree
        this.onRefuse = onRefuse
        when (SPUtil.getInt(K_PRIVACY_STATE, STATE_UNANSWERED)) {
            STATE_AGREED -> onAgree()
            STATE_REFUSED -> onRefuse()
            else -> showGdprDialog(activity)
        }
        // Set after the when, so it is true exactly when nothing is stored yet.
        connected.value = isUnanswered()
    }

    private fun answer(agree: Boolean) {
        // The state is stored before the callback runs, so code in the callback already sees the
        // question as answered.
        SPUtil.putInt(K_PRIVACY_STATE, if (agree) STATE_AGREED else STATE_REFUSED)
        connected.value = false
        if (agree) onAgree() else onRefuse()
    }

    fun showGdprDialog(activity: Activity) {
        // Does nothing once the question is answered or while the activity is finishing. The alert
        // is not cancelable, so back or a tap outside cannot close it without a choice. The
        // neutral button opens the policy page and closes the alert with the state still
        // unanswered.
        if (!isUnanswered() || activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(R.string.privacy_policy)
            .setCancelable(false)
            .setPositiveButton(R.string.confirm) { _, _ -> answer(true) }
            .setNegativeButton(R.string.cancel) { _, _ -> answer(false) }
            .setNeutralButton(R.string.privacy_policy) { _, _ ->
                WebActivity.toThere(activity, activity.getString(R.string.privacy_policy), ConfigConstant.PRIVACY_URL)
            }
            .show()
    }

    private fun needsPrivacyAnswer(url: String?) = url != null && url.contains("/privacy/") && isUnanswered()

    /** Adds the agree button to the loaded privacy page; it calls the interface added below. */
    @JvmStatic
    fun addPrivacyBtnToWebIfNeed(webView: WebView, url: String?) {
        if (!needsPrivacyAnswer(url)) return
        // quote turns the label into a JavaScript string literal with its quotes and escapes, so
        // it can go straight into the script.
        val label = JSONObject.quote(webView.context.getString(R.string.confirm))
        webView.evaluateJavascript(
            "(function(){var b=document.createElement('button');b.innerText=$label;" +
                "b.style.cssText='display:block;width:100%;padding:16px;font-size:18px';" +
                "b.onclick=function(){$JS_NAME.agree()};document.body.appendChild(b)})()", null
        )
    }

    @SuppressLint("JavascriptInterface", "AddJavascriptInterface")
    @JvmStatic
    fun addPrivacyJsToWebIfNeed(activity: Activity, webView: WebView, url: String?) {
        if (!needsPrivacyAnswer(url)) return
        webView.addJavascriptInterface(object {
            @JavascriptInterface
            fun agree() {
                // WebView calls interface methods on a thread of its own, while answer sets
                // LiveData and finish both have to run on the main thread.
                activity.runOnUiThread {
                    answer(true)
                    activity.finish()
                }
            }
        }, JS_NAME)
    }
}
