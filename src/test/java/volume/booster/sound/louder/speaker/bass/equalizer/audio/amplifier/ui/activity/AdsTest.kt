/*
 * Drives the splash into Main as a returning user and checks which ad placements reach the screen,
 * through the observer that AppRun.adsShown installs. The first test follows an unpaid user from
 * the splash ad, through the home banner, to the interstitial shown on leaving the presets screen.
 * The second makes the splash placement's request fail. It then checks that the splash still leads
 * to Main, that no ad is shown and that the daily splash count stays untouched.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity

import android.view.ViewGroup
import com.dorvirix.common.utils.SPUtil
import com.dorvirix.mediation.sdk.distribution.InitializationCallback
import com.dorvirix.mediation.sdk.distribution.MediationAdapter
import com.dorvirix.mediation.sdk.distribution.MediationAds
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.AppRun
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.InterstitialHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.AdManager

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private lateinit var shown: List<String>

    @Before
    fun aLaterStartWithTheSplashAdAllowed() {
        // Marks the guide as already seen, so this start plays a later launch rather than the
        // first run.
        SPUtil.putBoolean("show_guide", false)
        // A zero daily count leaves room for the splash ad. The first test expects one shown
        // splash ad to raise it to 1.
        SPUtil.putInt("k_splash_today_show_number", 0)
        // Set before any activity is built, so the list gathers every placement shown during the
        // test, in order.
        shown = AppRun.adsShown()
    }

    /** The splash, until it starts Main. */
    private fun splashToMain(): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // idleUntil keeps running the main looper while the ad threads answer. The peek leaves the
        // started intent in place for AppRun.next to take and check.
        AppRun.idleUntil { shadowOf(splash).peekNextStartedActivity() != null }
        return AppRun.next(splash, MainActivity::class.java)
    }

    @Test
    fun anUnpaidUserSeesTheSplashAdTheHomeBannerAndAnInterstitialOnLeavingThePresets() {
        val main = splashToMain()
        assertEquals("speaker_splash", shown.first())
        assertEquals(1, SPUtil.getInt("k_splash_today_show_number", 0))

        val banner = main.findViewById<ViewGroup>(R.id.adView)
        AppRun.idleUntil { banner.childCount > 0 }
        assertEquals("speaker_home_banner", shown.last())

        // Waits for InterstitialHelper to report its preload before opening the presets, whose
        // back press the test expects to show an interstitial.
        AppRun.idleUntil { InterstitialHelper.instance.isPreLoadPid() }
        val presets = Robolectric.buildActivity(EqSelectActivity::class.java,
            EqSelectActivity.createIntent(main, "")).setup().get()
        // Lets the screen's quick background work answer before the back press.
        AppRun.settle()
        presets.onBackPressed()
        AppRun.idleUntil { presets.isFinishing }
        assertEquals("speaker_equalizer_select_back", shown.last())
    }

    @Test
    fun aSplashAdThatFailsToLoadEndsTheSplashIntoMain() {
        AdManager.initAd(RuntimeEnvironment.getApplication(), object : InitializationCallback {
            override fun onSuccess() {}
            override fun onFailure(msg: String?) {}
        })
        AppRun.idleUntil { MediationAds.isInitialized() }
        // The splash placement served with no ad unit: the ad network refuses the request.
        val adapter = Class.forName("com.dorvirix.mediation.sdk.distribution.MediationAdapterFactory")
            .getDeclaredMethod("getAdapterInstance", String::class.java, Int::class.java, String::class.java)
            .apply { isAccessible = true }
            .invoke(null, "speaker_splash", 104, "splash") as MediationAdapter
        // With an empty unit id, the request for the splash placement fails.
        adapter.setExtras(mapOf("unit_id" to ""))
        try {
            splashToMain()
        } finally {
            // Puts the unit id back even when the splash run throws, so the shared adapter is left
            // as it was found.
            adapter.setExtras(mapOf("unit_id" to "speaker_splash"))
        }
        assertEquals(emptyList<String>(), shown)
        // The count stays 0, so a failed load is not counted as a showing.
        assertEquals(0, SPUtil.getInt("k_splash_today_show_number", 0))
    }
}
