/*
 * Shows a full-screen screen that ignores back presses, posts a delayed step after initData and
 * can forward to MainActivity on resume. A pid string comes in through createIntent under K_DATA
 * and is read back by getPid. The isStartHome flag lets startHome launch MainActivity only once
 * until it is reset. When isStartSubs is set, onResume resets that flag, drops pending main-thread
 * callbacks and then calls startHome.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding.ActivityAdEmptyBinding

class AdEmptyActivity : BaseViewBindActivity<ActivityAdEmptyBinding>() {

    private val handle by lazy { Handler(Looper.getMainLooper()) }
    private var isStartHome = false
    private var isStartSubs = false

    override fun initBinding(): ActivityAdEmptyBinding {
        return ActivityAdEmptyBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setFullscreen(true, false)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Runs startToNext on the main thread after TIME_DELAY, which is 1500 ms.
        handle.postDelayed({ startToNext() }, TIME_DELAY)
    }

    /**
     * Leaves out the super call, so pressing back does nothing.
     */
    override fun onBackPressed() {

    }

    private fun startHome() {
        if (isStartHome) {
            return
        }
        isStartHome = true
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onResume() {
        super.onResume()
        if (isStartSubs) {
            isStartHome = false
            // Clears the pending delayed step so it cannot fire after the activity has moved on.
            handle.removeCallbacksAndMessages(null)
            startHome()
        }
    }

    private fun startToNext() {

    }

    private fun getPid(): String {
        // Returns "" when the activity was started without the extra.
        return intent?.getStringExtra(K_DATA) ?: ""
    }

    companion object {

        fun createIntent(context: Context, pid: String): Intent {
            val intent = Intent(context, AdEmptyActivity::class.java)
            intent.putExtra(K_DATA, pid)
            return intent
        }

        private const val TAG = "AdEmptyActivity"
        private const val K_DATA = "k_data"

        private const val TIME_DELAY = 1500L

    }
}
