/*
 * Robolectric tests of MainActivity's settings tab: the sleep timer and shake-to-skip for paid and
 * unpaid users, the rows that open other pages, the privacy page in WebActivity, the visualizer
 * switch and the permission carousel. Each test resets the install and drains mediaKeys.
 * settings() launches the screen and selects its settings tab. Results are read from mediaKeys,
 * the latest dialog and the activities started. After each test, music is marked inactive on the
 * app's AudioManager.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.fragment

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dorvirix.billing.ProfessionalDorviRixActivity
import com.dorvirix.feedbacklib.activity.FeedbackActivity
import com.google.android.material.tabs.TabLayout
import free.video.song.player.util.RedHotUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSensor
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.AppRun
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ConfigConstant
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.SpeakerApp
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity.BootstrapSubActivity
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity.MainActivity
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity.WebActivity
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.visualize.VisualizerHelper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SettingFragmentTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Moves the main looper's clock one second, running whatever falls due.
     */
    private fun idle() = ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

    /** The main screen on its Settings tab. */
    private fun settings(): FragmentActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
        idle()
        // Tab 2 is settings; the looper is idled on both sides of the selection so posted work has
        // run.
        it.findViewById<TabLayout>(R.id.main_tab_layout).getTabAt(2)!!.select()
        idle()
    }

    private fun FragmentActivity.click(id: Int) = findViewById<View>(id).performClick().also { idle() }

    /**
     * Gives the next activity started; when there is none, the non-null return type makes this
     * throw.
     */
    private fun FragmentActivity.started(): Intent = shadowOf(this).nextStartedActivity

    /**
     * Gives the last dialog shown, whether or not it is still open.
     */
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    @Before
    fun freshInstall() {
        AppRun.freshInstall()
        mediaKeys()
    }

    @After
    fun musicOff() = shadowOf(SpeakerApp.getInstance().audioManager).setIsMusicActive(false)

    /** A paid user's sleep timer, set to 60 s by a drag on its bar. */
    private fun timerSetToAMinute(): SeekBar {
        // Paid is set before the launch, so the timer row opens its dialog rather than the
        // paywall.
        AppRun.paid(true)
        settings().click(R.id.setting_timed_off)
        val bar = dialog().findViewById<SeekBar>(R.id.seekbar)
        bar.progress = 60
        // Setting the progress does not end a drag, so the listener's stop is called by hand, as a
        // lifting finger would.
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        return bar
    }

    @Test
    fun theSleepTimerPausesThePlaybackWhenTheTimeIsUpForAPaidUser() {
        timerSetToAMinute()
        shadowOf(SpeakerApp.getInstance().audioManager).setIsMusicActive(true)

        // Nothing is sent at 59 s; the pause comes once the clock reaches 60 s.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS)
        assertTrue(mediaKeys().isEmpty())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(listOf(KeyEvent.KEYCODE_MEDIA_PAUSE), mediaKeys())
    }

    @Test
    fun aTimeDraggedWhileTheTimerRunsIsTheOneApplied() {
        val bar = timerSetToAMinute()
        val drag = shadowOf(bar).onSeekBarChangeListener
        drag.onStartTrackingTouch(bar)
        // A second drag, to 600, while the first timer runs.
        bar.progress = 600
        idle()
        drag.onStopTrackingTouch(bar)
        shadowOf(SpeakerApp.getInstance().audioManager).setIsMusicActive(true)

        ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS)
        // No key within 120 s shows that the 60 s timer was replaced by the 600 s one.
        assertTrue(mediaKeys().isEmpty())
    }

    @Test
    fun aShakeSkipsToTheNextSongForAPaidUserWhoTurnedItOn() {
        AppRun.paid(true)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java)).apply { addSensor(accelerometer) }
        val main = settings()
        // The sensor is added to the activity's SensorManager as well as the app's, since the page
        // may register through either.
        shadowOf(main.getSystemService(SensorManager::class.java)).addSensor(accelerometer)
        main.click(R.id.setting_shake)
        // Turns the shake switch on in its dialog, which is then closed.
        dialog().findViewById<CompoundButton>(R.id.sc).performClick()
        dialog().dismiss()
        idle()

        // Sensitivity 30 % asks for more than 55 m/s² on an axis.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
            .setValues(floatArrayOf(60f, 0f, 0f)).setTimestamp(1).build())
        // One reading past the threshold gives exactly one next key.
        assertEquals(listOf(KeyEvent.KEYCODE_MEDIA_NEXT), mediaKeys())
    }

    @Test
    fun unpaidUsersGetThePaywallFromTheTimerAndTheShakeSwitch() {
        val main = settings()
        main.click(R.id.setting_timed_off)
        // For an unpaid user, the timer row opens the paywall instead of its dialog.
        assertEquals(BootstrapSubActivity::class.java.name, main.started().component?.className)

        main.click(R.id.setting_shake)
        val switch = dialog().findViewById<Switch>(R.id.sc)
        assertFalse(switch.isChecked)
        // Only a finger lift reaches the switch; for an unpaid user it opens the paywall marked as
        // coming from shake and closes the dialog.
        switch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        idle()
        val paywall = main.started()
        assertEquals(BootstrapSubActivity::class.java.name, paywall.component?.className)
        assertEquals("shake", paywall.getStringExtra("from"))
        assertFalse(dialog().isShowing)
    }

    @Test
    fun theRowsStartTheirPages() {
        val main = settings()
        main.click(R.id.setting_share_app)
        // The share row starts a chooser; the send intent it wraps carries the text.
        val share = main.started().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(ConfigConstant.GP_URL))
        main.click(R.id.setting_more_app)
        assertTrue(main.started().dataString!!.startsWith("https://play.google.com/store/apps/dev?id="))
        main.click(R.id.setting_top_pro)
        assertEquals(ProfessionalDorviRixActivity::class.java.name, main.started().component?.className)
        main.click(R.id.setting_feedback)
        assertEquals(FeedbackActivity::class.java.name, main.started().component?.className)

        // The privacy policy loads in WebActivity, which can take the consent while it is unanswered.
        main.click(R.id.setting_privacy)
        // The intent the privacy row started is handed to a new WebActivity.
        val web = Robolectric.buildActivity(WebActivity::class.java, main.started()).setup().get()
        val page = shadowOf(web.findViewById<WebView>(R.id.wbv))
        assertTrue(page.lastLoadedUrl.contains("/privacy/"))
        assertNotNull(page.getJavascriptInterface("privacyAlert"))
        // A certificate error cancels the load, even when the user taps OK.
        var answer = ""
        val ssl = object : SslErrorHandler() {
            override fun proceed() { answer = "proceed" }
            override fun cancel() { answer = "cancel" }
        }
        // A null SslError is passed; the client shows a dialog, whose OK button is pressed next.
        page.webViewClient.onReceivedSslError(web.findViewById(R.id.wbv), ssl, null)
        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick().also { idle() }
        // answer stays empty unless the handler is called, so this also shows that a call was
        // made.
        assertEquals("cancel", answer)

        // The visualizer switch turns on once recording is allowed.
        val visualize = main.findViewById<View>(R.id.setting_visualize).findViewById<CompoundButton>(R.id.home_equalizer_switch)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Starts from off, so the click must turn it on.
        VisualizerHelper.setEnable(false)
        visualize.isPressed = true
        visualize.performClick()
        assertTrue(VisualizerHelper.getEnable())
    }

    @Test
    fun thePermissionCarouselShowsWhatIsMissingWithRedDotsUntilTapped() {
        val main = settings()
        val pager = main.findViewById<ViewPager2>(R.id.setting_permission_vp)
        // A fresh install lacks notification access, the battery exemption and the microphone.
        assertEquals(3, main.findViewById<ViewGroup>(R.id.container_indicator).childCount)
        pager.setCurrentItem(0, false)
        // 100 ms of looper time lets the pager lay out page 0.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // ViewPager2 keeps its pages in a RecyclerView, its first child.
        val item = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(app.getString(R.string.dialog_allow_notification_title),
            item.findViewById<TextView>(R.id.item_permission_title).text.toString())
        assertEquals(View.VISIBLE, item.findViewById<View>(R.id.item_permission_red).visibility)

        item.findViewById<View>(R.id.rootView).performClick()
        idle()
        assertNotNull(main.supportFragmentManager.findFragmentByTag("notify_setting_dialog"))
        // The tap opens the notification access dialog, hides the dot and stores the item as read,
        // so it stays hidden.
        assertEquals(View.GONE, item.findViewById<View>(R.id.item_permission_red).visibility)
        assertFalse(RedHotUtils(app).spUtil.unreadItemShowAble("permission_notification_setting"))
    }
}
