package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.service

import android.content.Intent
import android.media.AudioManager
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dorvirix.common.utils.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.AppRun
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.SpeakerApp
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.EqualizerManager
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity.MainActivity
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SpeakerServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun idle() = ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

    /** The start intents the app has sent to SpeakerService since the last call. */
    private fun serviceIntents(): List<Intent> = generateSequence { shadowOf(app).nextStartedService }
        .filter { it.component?.className == SpeakerService::class.java.name }.toList()

    @Before
    fun freshInstall() = AppRun.freshInstall()

    private fun line(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun theToolbarNotificationShowsTheSoundStateAndItsButtonsActOnIt() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        val service = Robolectric.buildService(SpeakerService::class.java).create().get()
        // Hands each start intent to the service, as the system does, until the app sends no more.
        fun deliver() = repeat(3) {
            serviceIntents().forEach { service.onStartCommand(it, 0, 1) }
            idle()
        }
        deliver()
        fun shown(): View = shadowOf(service).lastForegroundNotification.bigContentView.apply(app, FrameLayout(app))
        fun press(id: Int) {
            shown().findViewById<View>(id).performClick()
            deliver()
        }

        assertEquals(12, shadowOf(service).lastForegroundNotificationId)
        val eqLine = line(shown(), R.id.notify_sound_setting)
        assertTrue(eqLine, eqLine.startsWith(app.getString(R.string.equalizer) + ": ") && !eqLine.endsWith("--"))
        assertEquals(app.getString(R.string.notify_volumeEnhance) + ": 0%", line(shown(), R.id.notify_volume_Enhance))
        val open = shadowOf((shown().findViewById<ImageView>(R.id.notify_bt)).drawable).createdFromResId
        assertEquals(R.drawable.ic_notify_open, open)
        // The body opens the main screen.
        val body = shadowOf(shadowOf(service).lastForegroundNotification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, body.component?.className)

        // EQ switch: the equalizer goes off, in the notification and in the saved state.
        press(R.id.notify_bt)
        assertEquals(R.drawable.ic_notify_close,
            shadowOf((shown().findViewById<ImageView>(R.id.notify_bt)).drawable).createdFromResId)
        assertTrue(line(shown(), R.id.notify_sound_setting).endsWith("--"))
        assertEquals(false, SPUtil.getBoolean("k_eq_open", true))
        assertFalse(EqualizerManager.equalizer!!.enabled)

        // Mute sets the music stream to 0.
        val audio = SpeakerApp.getInstance().audioManager
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        press(R.id.notify_sound_mute)
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC))

        // 150 %: the stream goes to its maximum, the boost to 50 %, and the notification follows
        // while keeping its other lines.
        press(R.id.notify_sound_three)
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertEquals(app.getString(R.string.notify_volumeEnhance) + ": 50%", line(shown(), R.id.notify_volume_Enhance))
        assertTrue(line(shown(), R.id.notify_sound_setting).endsWith("--"))

        // EQ switch again: the equalizer comes back on.
        press(R.id.notify_bt)
        assertTrue(EqualizerManager.equalizer!!.enabled)
        assertFalse(line(shown(), R.id.notify_sound_setting).endsWith("--"))

        // Leaving the app (MainActivity.onDestroy, which then ends the process) stops the service
        // and takes the notification away.
        SpeakerService.stop(main.get())
        deliver()
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(shadowOf(service).isForegroundStopped)
    }
}
