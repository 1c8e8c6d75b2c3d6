/*
 * Robolectric tests of MainActivity's music strip: what it shows of the playing sessions, and
 * where its previous, pause and next buttons lead, depending on notification-listener access and
 * on whether a player was chosen. Each test resets the install, drains mediaKeys, sets the
 * listener setting and registers sessions or receivers with the shadows. It then launches the
 * screen and clicks, and reads the results from mediaKeys, tagged dialogs, broadcasts and started
 * activities.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.fragment

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.music.MusicPlayerHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.service.MusicNotificationService
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity.MainActivity
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity.TipNotificationActivity
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MusicControlFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A receiver in another package, used as the chosen player and as the media-button receiver
     * the choice list offers.
     */
    private val player = ComponentName("com.player", "com.player.MediaButtonReceiver")

    /**
     * Moves the main looper's clock one second, running the tasks that fall due in it.
     */
    private fun idle() = ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

    /** NotificationManagerCompat keeps the last listener list it read until the setting changes, so each test sets it. */
    private fun listenerAccess(granted: Boolean) = Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
        if (granted) ComponentName(app, MusicNotificationService::class.java).flattenToString() else "")

    /**
     * setup() takes the activity through create, start and resume before the looper is run.
     */
    private fun main(): FragmentActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    private fun FragmentActivity.click(id: Int) = findViewById<View>(id).performClick().also { idle() }

    /**
     * Fails if no dialog with this tag is in the fragment manager.
     */
    private fun FragmentActivity.pressFirstButton(tag: String) {
        (supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
            .findViewById<View>(R.id.dialog_first_bt).performClick()
        idle()
    }

    @Before
    fun freshInstall() {
        AppRun.freshInstall()
        // Drains keys left by an earlier test, so each test's list starts empty.
        mediaKeys()
    }

    @After
    fun musicStops() = shadowOf(SpeakerApp.getInstance().audioManager).setIsMusicActive(false)

    @Test
    fun nowPlayingShowsTheActiveSessionAndTheButtonsSendMediaKeys() {
        listenerAccess(true)
        MusicPlayerHelper.setChoosePlayer(player.packageName, player.className)
        // The playing session, then a paused one of another player.
        listOf(Triple(player.packageName, "Song", PlaybackState.STATE_PLAYING), Triple("com.other", "Other", PlaybackState.STATE_PAUSED))
            .forEach { (owner, title, state) ->
                val session = MediaController(app, MediaSession(app, owner).sessionToken)
                shadowOf(session).setPackageName(owner)
                shadowOf(session).setMetadata(MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, title)
                    .putString(MediaMetadata.METADATA_KEY_ARTIST, "Band").build())
                shadowOf(session).setPlaybackState(PlaybackState.Builder().setState(state, 0, 1f).build())
                // Registered so the controller is among the active sessions MediaSessionManager
                // reports.
                shadowOf(app.getSystemService(MediaSessionManager::class.java)).addController(session)
            }
        shadowOf(SpeakerApp.getInstance().audioManager).setIsMusicActive(true)

        val main = main()
        // Title and artist of the playing session, joined by a space; the paused session is not
        // shown.
        assertEquals("Song Band", main.findViewById<TextView>(R.id.main_music_title).text.toString())
        main.click(R.id.main_music_previous)
        main.click(R.id.main_music_pause)
        main.click(R.id.main_music_next)
        // mediaKeys counts only key-down events, so each click adds one code, in click order.
        assertEquals(listOf(KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_NEXT), mediaKeys())
    }

    @Test
    fun theFirstUseOffersThePlayersAndStartsTheOneChosen() {
        listenerAccess(true)
        shadowOf(app.packageManager).apply {
            addReceiverIfNotPresent(player)
            // Installs the player as a receiver of ACTION_MEDIA_BUTTON, so the choice list offers
            // it at position 0.
            addIntentFilterForReceiver(player, IntentFilter(Intent.ACTION_MEDIA_BUTTON))
        }
        val main = main()
        main.click(R.id.main_music_next)
        // With no player chosen, the click sends nothing and shows the conflict dialog instead.
        assertTrue(mediaKeys().isEmpty())
        main.pressFirstButton("conflict_dialog")

        val list = (main.supportFragmentManager.findFragmentByTag("choose_tag") as DialogFragment).requireView()
            .findViewById<RecyclerView>(R.id.recyclerView)
        // The dialog's list is measured and laid out by hand so that position 0 has a holder.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(player.packageName, MusicPlayerHelper.getChoosePlayerPackage())
        // The choice sends MEDIA_PLAY straight to the chosen receiver, as the last broadcast.
        val sent = shadowOf(app).broadcastIntents.last()
        assertEquals(player, sent.component)
        assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY, sent.getParcelableExtra(Intent.EXTRA_KEY_EVENT, KeyEvent::class.java)!!.keyCode)
    }

    @Test
    fun withoutAccessTheControlsLeadToTheListenerSettings() {
        // An empty setting means that no listener has access.
        listenerAccess(false)
        MusicPlayerHelper.setChoosePlayer(player.packageName, player.className)
        val main = main()
        main.click(R.id.main_music_next)
        // Without access, the click sends nothing and offers the notification settings dialog.
        assertTrue(mediaKeys().isEmpty())
        main.pressFirstButton("notify_setting_dialog")
        // Drains every started activity until none is left, naming each by its action or else its
        // class.
        val started = generateSequence { shadowOf(main).nextStartedActivity }.map { it.action ?: it.component?.className }.toList()
        // Both the listener settings and the tip page are started; their order is not checked.
        assertTrue(started.containsAll(listOf(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, TipNotificationActivity::class.java.name)))
    }
}
