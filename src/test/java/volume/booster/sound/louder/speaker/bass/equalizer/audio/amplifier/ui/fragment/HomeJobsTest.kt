/*
 * Robolectric tests that work the home page of MainActivity through its views and then read what
 * the app changed: the music stream volume in AudioManager, the gain and enabled flag of the
 * enhancer held by LoudnessEnhancerManger, the dialog fragments found by tag, and the spectrum
 * view's visibility. Before each test, startMain clears VisualizerHelper's stored capture, resets
 * the install, grants the microphone, launches the screen and takes its single HomeFragment. Each
 * action is followed by idling the main looper, so posted work has run before the asserts.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.media.AudioManager
import android.media.audiofx.AudioEffect
import android.media.audiofx.Visualizer
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAudioEffect
import org.robolectric.shadows.ShadowVisualizer
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.AppRun
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.LoudnessEnhancerManger
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity.MainActivity
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.visualize.VisualizerHelper

// Home tab, the first page of MainActivity: the boost dial and presets, the system volume and the
// spectrum. MainActivity is only stopped after each test: a real close ends the process.
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private lateinit var main: MainActivity
    private lateinit var home: HomeFragment

    // the program's capture; the sandbox keeps it from the test before, a new process has none
    private val capture = VisualizerHelper::class.java.getDeclaredField("mVisualizer").apply { isAccessible = true }

    @Before
    fun startMain() {
        // Cleared before the launch so the screen builds a capture of its own, which the spectrum
        // test reads back through this field without a null check.
        capture.set(VisualizerHelper, null)
        AppRun.freshInstall()
        // Granted before the launch, so the microphone is already held when the screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        main = AppRun.launch(MainActivity::class.java).get()
        idle()
        // single() fails the setup if the home page is missing or added twice.
        home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
    }

    @After
    fun toBackground() = AppRun.stopAll()

    /**
     * Runs only the tasks already due on the main looper; the clock does not move.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun gain() = LoudnessEnhancerManger.loudnessEnhancer!!.targetGain

    private fun clickPreset(progress: Int) {
        // The adapter position is the progress's place in this list, so 150 clicks item 5. A
        // progress that is not listed gives -1, no holder and a NullPointerException.
        val index = listOf(0, 30, 60, 100, 125, 150, 175, 200).indexOf(progress)
        home.binding.homeRecyclerview.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        idle()
    }

    private fun dialog(tag: String) = main.supportFragmentManager.findFragmentByTag(tag)

    @Test
    fun dialSetsTheLoudnessGain() {
        home.binding.homeAnalogView.refreshProgress(50)
        // the dial's step (50 % is step 12) times 1000 millibels
        assertEquals(12000f, gain())
        // The label shows the dial's percent, not its step.
        assertEquals("+50%", home.binding.homeIncrease.text.toString())
        assertTrue(LoudnessEnhancerManger.loudnessEnhancer!!.enabled)
    }

    @Test
    fun presetsSetTheVolumeAndTheGainAnd200AsksFirst() {
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        clickPreset(150)
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        // Preset 150 takes the stream to its maximum and gives the same 12000 millibels as the
        // dial at 50 %.
        assertEquals(12000f, gain())
        clickPreset(60)
        // This is integer arithmetic: with a maximum of 15 the volume is 900 / 100 = 9.
        assertEquals(60 * max / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertEquals(2000f, gain())

        clickPreset(200)
        // Preset 200 changes nothing until its dialog is confirmed.
        assertEquals(2000f, gain())
        val confirm = dialog("max_dialog")!!.requireView().findViewById<View>(R.id.dialog_first_bt)
        confirm.performClick()
        idle()
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertEquals(22000f, gain())
    }

    @Test
    fun muteAndThenTheDialTellsThatTheSystemVolumeIsOff() {
        clickPreset(0)
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Touches at (1, 1) in the dial's own coordinates, dispatched to it directly.
            home.binding.homeAnalogView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
        }
        idle()
        assertNotNull(dialog("mute_dialog"))
    }

    @Test
    fun effectConflictOffersARestart() {
        // Calls on the enhancer now return this error, so the dial move below shows the conflict
        // dialog.
        Shadow.extract<ShadowAudioEffect>(LoudnessEnhancerManger.loudnessEnhancer)
            .setErrorCode(AudioEffect.ERROR_INVALID_OPERATION)
        home.binding.homeAnalogView.refreshProgress(30)
        idle()
        val restart = dialog("conflict_dialog")!!.requireView().findViewById<TextView>(R.id.dialog_first_bt)
        assertEquals(main.getString(R.string.restart_app), restart.text.toString())
        restart.performClick()
        val relaunch = shadowOf(app).nextStartedActivity
        assertTrue(relaunch.getBooleanExtra("k_restart_key", false))
        // Cleared again in case a later test reuses this enhancer.
        Shadow.extract<ShadowAudioEffect>(LoudnessEnhancerManger.loudnessEnhancer).setErrorCode(0)
    }

    @Test
    fun seekBarSetsTheMusicStreamAndFollowsOutsideChanges() {
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // scrolled into view, a finger drags the bar from its start to three quarters of its width
        val bar = home.binding.homeSeekBar
        // Touches go in by window coordinates through the decor view, so the bar must be scrolled
        // on screen first.
        bar.requestRectangleOnScreen(Rect(0, 0, bar.width, bar.height), true)
        idle()
        val at = IntArray(2).also { bar.getLocationInWindow(it) }
        val y = at[1] + bar.height / 2f
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 1f, MotionEvent.ACTION_MOVE to bar.width * 0.75f, MotionEvent.ACTION_UP to bar.width * 0.75f)) {
            main.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + x, y, 0))
        }
        // This is a range rather than 75, since the bar maps x to progress over its width less its
        // padding.
        assertTrue(bar.progress.toString(), bar.progress in 60..90)
        // With progress 75 and a maximum of 15, the stream gets 1125 / 100 = 11.
        assertEquals(bar.progress * max / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC))

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0)
        // The volume-changed broadcast is sent by hand so the page hears of a change made outside
        // it.
        app.sendBroadcast(Intent("android.media.VOLUME_CHANGED_ACTION")
            .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_MUSIC))
        idle()
        // The bar follows in percent: with a maximum of 15 it shows 300 / 15 = 20.
        assertEquals(3 * 100 / max, home.binding.homeSeekBar.progress)
    }

    @Test
    fun spectrumShowsTheCapturedSoundUntilSettingsTurnItOff() {
        val device = Shadow.extract<ShadowVisualizer>(capture.get(VisualizerHelper) as Visualizer)
        var level = 0
        device.setSource(object : ShadowVisualizer.VisualizerSource {
            override fun getFft(fft: ByteArray): Int {
                // Level 0 fills every bin with zero; level 1 gives 1 to 40, repeated.
                for (i in fft.indices) fft[i] = (level * (i % 40 + 1)).toByte()
                return 0
            }
        })
        val spectrum = home.binding.simpleVisualizeLeft
        device.triggerDataCapture()
        idle()
        assertEquals(View.GONE, spectrum.visibility)
        level = 1
        device.triggerDataCapture()
        idle()
        assertEquals(View.VISIBLE, spectrum.visibility)

        main.binding.mainTabLayout.getTabAt(2)!!.select()
        idle()
        val switch = main.supportFragmentManager.fragments.filterIsInstance<SettingFragment>().single()
            .binding.settingVisualize.switch
        // Marked pressed before the click, as a finger's tap would leave it.
        switch.isPressed = true
        switch.performClick()
        device.triggerDataCapture()
        idle()
        assertEquals(View.GONE, spectrum.visibility)
    }
}
