/*
 * Robolectric tests of where SplashActivity sends a launch: the guide on a first start, otherwise
 * Main with a splash ad counted per day, or the paywall once the day's ads are used up. start()
 * launches the splash with a given intent and returns the intent the splash started, and
 * splashAdsToday reads the stored counter. Each test begins from a fresh install.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dorvirix.common.utils.SPUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.AppRun
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.PushHelper

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun freshInstall() = AppRun.freshInstall()

    @After
    fun stop() = AppRun.stopAll()

    /** Starts the app from the launcher; answers the screen the splash goes on to. */
    private fun start(intent: Intent = Intent(app, SplashActivity::class.java)): Intent {
        AppRun.launch(SplashActivity::class.java, intent)
        // The !! fails the test if the splash started nothing.
        return AppRun.nextStarted()!!
    }

    private val Intent.screen get() = component!!.className

    /**
     * Today's splash-ad count as stored, 0 if it was never written.
     */
    private val splashAdsToday get() = SPUtil.getInt("k_splash_today_show_number", 0)

    @Test
    fun firstStartShowsTheGuideTheNextShowsTheSplashAdThenMainWithThePushLink() {
        assertEquals(GuideActivity::class.java.name, start().screen)

        val link = "https://speaker.example/offer"
        // An extra set on the launching intent is passed on unchanged in Main's intent.
        val main = start(Intent(app, SplashActivity::class.java).putExtra(PushHelper.PUSH_KEY, link))
        assertEquals(MainActivity::class.java.name, main.screen)
        assertEquals(1, splashAdsToday)
        assertEquals(link, main.getStringExtra(PushHelper.PUSH_KEY))
    }

    @Test
    fun theDefaultsAllowThreeSplashAdsADayThenTheProPageOnceADay() {
        // The first start goes to the guide and shows no ad, so each of the three following starts
        // adds one.
        start()
        repeat(3) { assertEquals(MainActivity::class.java.name, start().screen) }
        assertEquals(3, splashAdsToday)

        // With three ads shown, the fourth start opens the paywall tagged as coming from the
        // splash, and the fifth returns to Main without another ad.
        val pro = start()
        assertEquals(BootstrapSubActivity::class.java.name, pro.screen)
        assertEquals("splash", pro.getStringExtra("from"))
        assertEquals(MainActivity::class.java.name, start().screen)
        assertEquals(3, splashAdsToday)
    }

    @Test
    fun aPaidUserGoesStraightToMain() {
        AppRun.paid(true)
        // A paid user skips the guide on the first start as well, and no splash ad is counted.
        assertEquals(MainActivity::class.java.name, start().screen)
        assertEquals(MainActivity::class.java.name, start().screen)
        assertEquals(0, splashAdsToday)
    }

    @Test
    fun thePrivacyAlertIsReadableAndAskedUntilConfirmed() {
        start()
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        val title = alert.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!
        // The title colour must differ from white so that the title can be read on the dialog.
        assertNotEquals(Color.WHITE, title.currentTextColor)

        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // Clearing the recorded dialogs means a null latest dialog shows that the second start
        // opened none.
        ShadowDialog.reset()
        start()
        assertNull(ShadowDialog.getLatestDialog())
    }
}
