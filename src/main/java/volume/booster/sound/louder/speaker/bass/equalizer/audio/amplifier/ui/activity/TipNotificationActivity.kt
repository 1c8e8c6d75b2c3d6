/*
 * Shows a tip screen over a transparent window and closes it on any tap on its root view. Portrait
 * is locked on every version except Android 8.0.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding.ActivityTipNotificationBinding

class TipNotificationActivity : BaseViewBindActivity<ActivityTipNotificationBinding>() {
    companion object {
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, TipNotificationActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The decor background is cleared before super.onCreate, so whatever lies behind the
        // window shows through.
        window.decorView.setBackgroundColor(Color.TRANSPARENT)
        super.onCreate(savedInstanceState)
        // Android 8.0 (API 26) keeps the declared orientation; every other version is fixed to
        // portrait.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun initBinding(): ActivityTipNotificationBinding {
        return ActivityTipNotificationBinding.inflate(layoutInflater)
    }


    override fun initView(savedInstanceState: Bundle?) {
        binding.rootView.setOnClickListener {
            finish()
        }
    }

    /**
     * Nothing is loaded here; the screen shows only its layout.
     */
    override fun initData(savedInstanceState: Bundle?) {
    }

}
