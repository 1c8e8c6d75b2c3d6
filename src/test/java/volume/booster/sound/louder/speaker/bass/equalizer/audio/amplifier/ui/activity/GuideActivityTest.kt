/*
 * Follows the first-run guide through its three pages, then the paywall that the last page opens,
 * then the paywall's close leading to Main. Before each test, AppRun.freshInstall gives empty
 * preferences and an unpaid user. After it, AppRun.stopAll stops what AppRun.launch started, so
 * the started-screen counts don't leak into the next test.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.AppRun
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.data.GuideData

@RunWith(RobolectricTestRunner::class)
class GuideActivityTest {
    @Before
    fun freshInstall() = AppRun.freshInstall()

    @After
    fun stop() = AppRun.stopAll()

    @Test
    fun threePagesThenThePaywallWhoseCloseLeadsToMain() {
        val guide = AppRun.launch(GuideActivity::class.java).get()
        assertEquals(
            listOf(R.string.volume_booster, R.string.equalizer, R.string.edge_lighting).map(guide::getString),
            guide.binding.banner.adapter.data.map { (it as GuideData).title })
        val shown = mutableListOf<Int>()
        // Records each selected page. The distinct() in the assertion folds repeated callbacks for
        // the same page into one.
        guide.binding.banner.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                shown += position
            }
        })
        // Two taps move from page 0 to 1 and then to 2. The looper runs after each tap so the
        // pager can settle, and no screen is started yet.
        repeat(2) {
            guide.binding.next.performClick()
            ShadowLooper.idleMainLooper()
        }
        assertEquals(listOf(1, 2), shown.distinct())
        assertNull(shadowOf(guide).nextStartedActivity)

        // A third tap, on the last page, leaves the guide for the paywall instead of turning a
        // page.
        guide.binding.next.performClick()
        val paywall = shadowOf(guide).nextStartedActivity
        assertEquals(BootstrapSubActivity::class.java.name, paywall.component!!.className)
        assertEquals("guide", paywall.getStringExtra("from"))
        assertTrue(guide.isFinishing)

        // Launched with the guide's own intent, so the paywall sees the same "from" extra.
        val sub = AppRun.launch(BootstrapSubActivity::class.java, paywall).get()
        sub.binding.close.performClick()
        ShadowLooper.idleMainLooper()
        // With the yearly plan's price loaded, closing offers it once more before leaving.
        ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.ic_close)?.performClick()
        ShadowLooper.idleMainLooper()
        // Whichever way the close goes, with or without the retention dialog, it ends by starting
        // Main.
        assertEquals(MainActivity::class.java.name, shadowOf(sub).nextStartedActivity.component!!.className)
    }
}
