/*
 * Hosts a screen built on the billing activity base class. Callers start it with createIntent,
 * which stores a boolean ad flag in the intent; the activity reads that flag back each time it is
 * accessed.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity

import android.content.Context
import android.content.Intent

import com.dorvirix.billing.ProfessionalDorviRixActivity

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.GuideProShowHelper

class GuideProActivity : ProfessionalDorviRixActivity() {

    companion object {
        private const val K_AD_KEY = "k_ad_key"

        fun createIntent(context: Context, showAd: Boolean = false): Intent {
            val intent = Intent(context, GuideProActivity::class.java)
            intent.putExtra(K_AD_KEY, showAd)
            return intent
        }
    }

    /**
     * This falls back to false when the intent is null or carries no such extra.
     */
    private val showAd: Boolean get() = intent?.getBooleanExtra(K_AD_KEY, false) ?: false

    private val guideProShowHelper by lazy { GuideProShowHelper() }

}
