/*
 * Checks Main's home screen: its three tabbed pages, the top-bar buttons and the double back press
 * that finishes it. It then checks how the pro page is paced on cold starts and that a rotation
 * leaves Main running. Each test starts from an unpaid install with empty preferences. Afterwards
 * AppRun.stopAll stops the screens without destroying them, since destroying Main ends the
 * process.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity

import android.content.res.Configuration
import com.dorvirix.billing.ProfessionalDorviRixActivity
import com.dorvirix.common.utils.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.AppRun
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before
    fun freshInstall() = AppRun.freshInstall()

    @After
    fun stop() = AppRun.stopAll()

    @Test
    fun threeTabbedPagesTheTopBarAndADoubleBackToLeave() {
        val app = RuntimeEnvironment.getApplication()
        val main = AppRun.launch(MainActivity::class.java, MainActivity.createIntent(app)).get()
        ShadowLooper.idleMainLooper()
        // Drains every activity started during start-up, so each tap below sees only the activity
        // it starts itself.
        while (shadowOf(main).nextStartedActivity != null) Unit

        assertEquals(3, main.binding.mainViewPager.adapter!!.itemCount)
        assertEquals(3, main.binding.mainTabLayout.tabCount)
        main.binding.mainTabLayout.getTabAt(2)!!.select()
        assertEquals(2, main.binding.mainViewPager.currentItem)

        main.binding.mainSkin.performClick()
        // Only the theme screen is started for a result, under THEME_REQUEST_CODE. The marquee and
        // pro pages are plain starts.
        val themes = shadowOf(main).nextStartedActivityForResult
        assertEquals(ThemeManagerActivity::class.java.name, themes.intent.component!!.className)
        assertEquals(MainActivity.THEME_REQUEST_CODE, themes.requestCode)
        main.binding.mainMarquee.performClick()
        assertEquals(MarqueeSettingActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        main.binding.mainPro.performClick()
        assertEquals(ProfessionalDorviRixActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // The first back press only shows a hint toast. Main finishes on the second.
        main.onBackPressed()
        assertEquals(main.getString(R.string.try_again_exit), ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    /** Whether Main's cold start opens the pro page. */
    private fun coldStartShowsThePro(): Boolean {
        val main = AppRun.launch(MainActivity::class.java).get()
        ShadowLooper.idleMainLooper()
        // Scans the activities the new Main started, because start-up may start others too. any()
        // stops at the first pro page opened with from = popDialog.
        return generateSequence { shadowOf(main).nextStartedActivity }
            .any { it.component!!.className == BootstrapSubActivity::class.java.name && it.getStringExtra("from") == "popDialog" }
    }

    /** The remote-config defaults pace the pro page on Main's cold start: 3 times at most, over 3 days apart. */
    @Test
    fun theProPageOnMainComesAsRemoteConfigPacesItAndNeverForThePaid() {
        // Three days in milliseconds: 3 × 24 × 3,600,000 = 259,200,000.
        val threeDaysAgo = System.currentTimeMillis() - 3 * 24 * 3600_000L
        assertTrue(coldStartShowsThePro())
        // The last showing was one minute less than three days ago, so the gap is too short and
        // the page is held back.
        SPUtil.putLong("k_pro_last_show_time", threeDaysAgo + 60_000)
        assertFalse(coldStartShowsThePro())
        // Two more showings with gaps over three days bring the total to three, counting the
        // first.
        repeat(2) {
            SPUtil.putLong("k_pro_last_show_time", threeDaysAgo - 60_000)
            assertTrue(coldStartShowsThePro())
        }
        SPUtil.putLong("k_pro_last_show_time", threeDaysAgo - 60_000)
        // A fourth is refused even though the gap is long enough, because the cap of 3 has been
        // reached.
        assertFalse(coldStartShowsThePro())

        // Resets the count so that only the paid state can be what hides the page.
        SPUtil.putInt("k_pro_totals_show", 0)
        AppRun.paid(true)
        assertFalse(coldStartShowsThePro())
    }

    /** A rotation reaches Main as a configuration change it takes itself: it is not destroyed, which would end the process. */
    @Test
    fun rotatingTheDeviceLeavesMainRunning() {
        val controller = AppRun.launch(MainActivity::class.java)
        val main = controller.get()
        // The +land qualifier makes the next configuration landscape.
        RuntimeEnvironment.setQualifiers("+land")
        controller.configurationChange(RuntimeEnvironment.getApplication().resources.configuration)
        // The controller keeps the same instance. A recreate would destroy Main, and that ends the
        // process.
        assertSame(main, controller.get())
        assertFalse(main.isDestroyed)
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, main.resources.configuration.orientation)
    }
}
