/*
 * Drives the equalizer fragment's listeners directly and reads the results from the audio effects
 * behind them, through EqualizerManager, BassBoostManger and PresetReverbManager. start() opens
 * Main on tab 1 and returns the single EqualizerFragment there. A next start is simulated by
 * pausing and stopping Main, nulling EqualizerManager.equalizer, which the next start has to set
 * again, and starting once more; saved state can also be seeded before start under the
 * k_eq_data_new key.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.fragment

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.dorvirix.common.utils.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.AppRun
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.BassBoostManger
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.EqualizerManager
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.PresetReverbManager
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity.BootstrapSubActivity
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity.EqSelectActivity
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity.MainActivity
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view.SeekBarView

// Equalizer tab, the second page of MainActivity: bands, presets, bass, reverb. The user's
// touches arrive through the listeners the fragment gives its dials and bars.
// MainActivity is only stopped after each test: a real close ends the process.
@RunWith(RobolectricTestRunner::class)
class EqualizerJobsTest {

    @Before
    fun newInstall() = AppRun.freshInstall()

    @After
    fun toBackground() = AppRun.stopAll()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun start(): Pair<ActivityController<MainActivity>, EqualizerFragment> {
        val main = AppRun.launch(MainActivity::class.java)
        main.get().binding.mainTabLayout.getTabAt(1)!!.select()
        idle()
        // single() fails the test if the tab holds no EqualizerFragment or more than one.
        return main to main.get().supportFragmentManager.fragments.filterIsInstance<EqualizerFragment>().single()
    }

    /**
     * The first five children of the band view are taken as bands 0 to 4; a child of another type
     * makes the cast throw.
     */
    private fun EqualizerFragment.bands() =
        (0 until 5).map { binding.homeEqualizerView.getChildAt(it) as SeekBarView }

    /**
     * The band level in millibels, as the platform Equalizer reports it.
     */
    private fun level(band: Int) = EqualizerManager.equalizer!!.getBandLevel(band.toShort()).toInt()

    @Test
    fun bandsSwitchAndCustomBandsComeBackOnTheNextStart() {
        val (main, eq) = start()
        // band 0 dragged to +10 of ±15: two thirds up the -1500..1500 mB range
        eq.bands()[0].onProcessChangeListener!!.invoke(0, 25 / 30f, 10)
        assertEquals(1000, level(0))
        // Setting isChecked from code runs the switch's listener, which enables or disables the
        // Equalizer itself.
        eq.binding.homeEqualizerSwitch.isChecked = false
        assertFalse(EqualizerManager.equalizer!!.enabled)
        eq.binding.homeEqualizerSwitch.isChecked = true
        assertTrue(EqualizerManager.equalizer!!.enabled)
        main.pause().stop()

        // With the equalizer dropped, the band level checked after the next start comes from what
        // was saved, not from this object.
        EqualizerManager.equalizer = null
        start()
        assertEquals(1000, level(0))
    }

    @Test
    fun aBandMovedOnAPresetIsKeptAsCustomOnTheNextStart() {
        // Seeded before the fragment starts so that it loads classical as the saved preset.
        SPUtil.putString("k_eq_data_new", "{\"key\":\"eq_classical\",\"eqArray\":[5,3,-2,4,4]}")
        val (main, eq) = start()
        // the first touch turns the preset into custom, the second moves band 0 to +10
        repeat(2) { eq.bands()[0].onProcessChangeListener!!.invoke(0, 25 / 30f, 10) }
        main.pause().stop()

        EqualizerManager.equalizer = null
        val (again, eq2) = start()
        // After the restart the label reads custom and band 0 keeps the moved value.
        assertEquals(again.get().getString(R.string.eq_custom), eq2.binding.homeEqualizerType.text.toString())
        assertEquals(1000, level(0))
    }

    @Test
    fun presetChosenInTheGridIsAppliedAndProPresetsAskToPay() {
        val (main, eq) = start()
        eq.binding.homeEqualizerType.performClick()
        val select = AppRun.launch(EqSelectActivity::class.java,
            shadowOf(main.get()).nextStartedActivityForResult.intent).get()
        val grid: RecyclerView = select.binding.eqRv
        AppRun.idleUntil { grid.findViewHolderForAdapterPosition(0) != null }
        // Grid positions are looked up by key in generateData's order, so the test relies on the
        // adapter listing presets in that same order.
        val keys = select.generateData().map { it.key }
        grid.findViewHolderForAdapterPosition(keys.indexOf("eq_classical"))!!.itemView.performClick()
        // Applying a preset happens asynchronously, hence the wait.
        AppRun.idleUntil { level(0) == 500 }
        // classical is 5, 3, -2, 4, 4: band 0 at (5 + 15) / 30 of the range
        assertEquals(500, level(0))
        assertEquals(main.get().getString(R.string.eq_classical), eq.binding.homeEqualizerType.text.toString())

        // Cleared so that the next started activity can only be the one the jazz click causes.
        shadowOf(select).clearNextStartedActivities()
        grid.findViewHolderForAdapterPosition(keys.indexOf("eq_jazz"))!!.itemView.performClick()
        AppRun.idleUntil { shadowOf(select).peekNextStartedActivity() != null }
        val paywall = shadowOf(select).nextStartedActivity
        assertEquals(BootstrapSubActivity::class.java.name, paywall.component!!.className)
        assertEquals("eq_select", paywall.getStringExtra("from"))
        // The pro preset was not applied: band 0 keeps the classical level.
        assertEquals(500, level(0))
    }

    @Test
    fun savedProPresetFallsBackToCustomWhenUnpaid() {
        SPUtil.putString("k_eq_data_new", "{\"key\":\"eq_jazz\",\"eqArray\":[4,2,-2,2,5]}")
        val (main, eq) = start()
        assertEquals(main.get().getString(R.string.eq_custom), eq.binding.homeEqualizerType.text.toString())
        // Unpaid, the saved jazz preset is replaced by custom and its bands are not applied, so
        // band 0 stays at 0 instead of 400.
        assertEquals(0, level(0))
    }

    @Test
    fun bassDialSetsTheStrength() {
        val (_, eq) = start()
        eq.binding.bassBoostView.onProgressListener!!.invoke(80)
        // Dial progress 80 becomes strength 800, ten times the dial value.
        assertEquals(800.toShort(), BassBoostManger.getRoundedStrength())
    }

    @Test
    fun reverbDialSetsThePreset() {
        val (_, eq) = start()
        eq.binding.reverbView.onProgressListener!!.invoke(100)
        // 100 gives preset 6, the last PresetReverb constant, and 40 gives 2.
        assertEquals(6.toShort(), PresetReverbManager.getPreset())
        eq.binding.reverbView.onProgressListener!!.invoke(40)
        assertEquals(2.toShort(), PresetReverbManager.getPreset())
    }
}
