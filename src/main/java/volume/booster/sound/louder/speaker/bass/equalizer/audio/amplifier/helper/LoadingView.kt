/*
 * Switches a network-loading screen between three states: spinner, hidden, and an error view with
 * a retry link. start shows the spinner and arms an 8-second timeout; onLoadCompleted(false),
 * whether called directly or by that timeout, shows the error view. The error layout is inflated
 * from its ViewStub on first need and reused after that.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper

import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewStub
import androidx.appcompat.widget.AppCompatTextView
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R

/**
 * 网络加载状态，用于发送网络请求的页面
 */
class LoadingView(
    private var root: View,
    private var retryTask: Runnable?
) {

    private var rootView: View = root

    /**
     * root must contain R.id.ll_loading; otherwise this non-null property fails during
     * construction.
     */
    private var loadingView: View = root.findViewById<View>(R.id.ll_loading)

    private var errorView: View? = null

    private val handler: Handler = Handler(Looper.getMainLooper())
    
    private val timeOutTask = Runnable {
        onLoadCompleted(false)
    }

    /**
     * 开始加载
     */
    fun start() {
        rootView.visibility = View.VISIBLE
        loadingView.visibility = View.VISIBLE
        errorView?.visibility = View.GONE
        handler.removeCallbacks(timeOutTask)
        // Re-arming after removal keeps one pending timeout, so calling start again restarts the
        // 8-second window.
        handler.postDelayed(timeOutTask, 8000)
    }

    private fun retry() {
        start()
        if (retryTask != null) {
            // The spinner and timeout are restarted before the caller's request task runs.
            retryTask!!.run()
        }
    }

    fun onLoadCompleted(success: Boolean) {
        handler.removeCallbacks(timeOutTask)
        if (success) {
            rootView.visibility = View.GONE
        } else {
            loadingView.visibility = View.GONE

            if (errorView == null) {
                // A ViewStub can be inflated only once, so later failures reuse the view stored in
                // errorView.
                errorView = root.findViewById<View>(R.id.view_stub_net_error).run {
                    (this as ViewStub).inflate().apply {
                        findViewById<AppCompatTextView>(R.id.btn_retry)?.let {
                            it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                            it.setOnClickListener {
                                retry()
                            }
                        }
                    }
                }
                errorView!!.visibility = View.VISIBLE
            } else {
                errorView!!.visibility = View.VISIBLE
            }
        }
    }

    fun onLoadEmpty() {
        handler.removeCallbacks(timeOutTask)
        // Only the spinner is hidden; the root stays visible and no error view is shown.
        loadingView.visibility = View.GONE
    }

    fun destroy() {
        // Call this when the screen goes away so a pending timeout cannot update views afterwards.
        handler.removeCallbacks(timeOutTask)
    }
}
