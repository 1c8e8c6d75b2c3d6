/*
 * Robolectric tests of the edge-lighting settings page, driven from MainActivity as a user would
 * drive it. A click on Main only records an intent, and started() launches that intent by hand;
 * backToMain replays the Android callback order for leaving the page. Each test begins from
 * AppRun.freshInstall plus restart(), which empties the in-memory state of MarqueeViewManager and
 * CustomizeColorManager, so whatever survives comes from what was stored. Saved settings are
 * checked on Main's marqueeView, either right after backToMain or after another restart() and a
 * fresh Main. The colour-set test walks through ThemeColorEditActivity and CustomizeColorActivity,
 * and the edit page shows its changes only after a pause and resume.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity

import android.Manifest
import android.app.Activity
import android.media.audiofx.Visualizer
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.dorvirix.common.utils.SPUtil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowVisualizer
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.AppRun
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.CustomizeColorManager
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.MarqueeViewManager
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.dialog.DialogColorPicker
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view.ScreenShape
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel.MarqueeSettingViewModel
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.visualize.VisualizeMusicDance
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.visualize.VisualizerHelper

/** Edge lighting and its colour sets, reached from Main's top bar. */
@RunWith(RobolectricTestRunner::class)
class MarqueeSettingActivityTest {
    /**
     * Main under test; openSetting and backToMain pause, restart and resume it, and the permission
     * test replaces it with a new launch.
     */
    private lateinit var main: ActivityController<MainActivity>

    @After
    fun leave() = AppRun.stopAll()

    @Before
    fun freshInstall() {
        AppRun.freshInstall()
        restart()
        main = AppRun.launch(MainActivity::class.java)
        // Pops every intent Main started while launching, so the next nextStartedActivity read by
        // started() is one the test itself caused.
        while (shadowOf(main.get()).nextStartedActivity != null) Unit
    }

    /** A new process: what the managers hold in memory is gone, what they stored stays. */
    private fun restart() {
        // Reflection because the field is private; the null receiver in set means it is a static
        // field, and setting it to null drops the cached LED configuration.
        MarqueeViewManager::class.java.getDeclaredField("currentLedViewConfigData")
            .apply { isAccessible = true }.set(null, null)
        (CustomizeColorManager.getCustomizeColorList() as MutableList).clear()
    }

    /**
     * Takes the next intent that from started, which consumes it, fails if it targets another
     * class, and launches that class with the intent so its extras arrive; with no started intent
     * the component lookup throws.
     */
    private inline fun <reified A : Activity> started(from: Activity): ActivityController<A> {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(A::class.java.name, intent.component!!.className)
        return AppRun.launch(A::class.java, intent)
    }

    /** Main's edge-lighting button, Main left behind. */
    private fun openSetting(): ActivityController<MarqueeSettingActivity> {
        // pause().stop() puts Main in the background as the new page would, and started() then
        // launches the page from the recorded intent.
        main.get().binding.mainMarquee.performClick()
        main.pause().stop()
        return started(main.get())
    }

    /** Leaves the page for Main: onPause saves on an IO thread. */
    private fun backToMain(setting: ActivityController<MarqueeSettingActivity>) {
        // Snapshot of the stored config, so the wait below ends only once the pause has written
        // something different.
        val before = stored()
        setting.pause()
        // The save runs off the main thread, so the test polls instead of asserting straight after
        // pause; a pause that stores an unchanged string would not satisfy this condition.
        AppRun.idleUntil { stored() != before }
        // Main resumes before the setting page is stopped and destroyed, the order Android uses
        // when returning to the previous activity.
        main.restart().resume()
        setting.stop().destroy()
    }

    private fun stored() = SPUtil.getString("config_data", "")

    /**
     * Robolectric does no real layout pass, so the list is measured and laid out by hand at 2000
     * by 2000 pixels after the looper has run pending adapter work; a position outside that area
     * has no view holder and the !! throws.
     */
    private fun RecyclerView.item(position: Int): View {
        ShadowLooper.idleMainLooper()
        measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 2000, 2000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun press(button: CompoundButton) {
        // isPressed stays true during the click, so code that reads isPressed while the check
        // changes treats it as a press by the user; it is cleared afterwards.
        button.isPressed = true
        button.performClick()
        button.isPressed = false
    }

    @Test
    fun settingsAreSavedAndShownOnMainOnTheNextVisitAndAfterARestart() {
        val setting = openSetting()
        val page = setting.get().binding
        assertTrue("on at the first visit", page.titleLayout.switchBt.isChecked)
        // Setting progress from code still fires each bar's change listener, which is how these
        // values reach the configuration checked after backToMain.
        page.boundarySettingLayout.boundarySettingSpeed.progress = 8
        page.boundarySettingLayout.boundarySettingWidth.progress = 12
        page.boundarySettingLayout.boundarySettingTopRadius.progress = 30
        // Choosing BANGS first shows the panel that holds bangsBottomWidth, as the shape test
        // checks.
        page.shapeSettingLayout.screenBangs.performClick()
        page.shapeSettingLayout.screenBangsSettingLayout.bangsBottomWidth.progress = 150
        // Adapter position 2 is matched below against index 1 of the custom colour list, so the
        // list's entries sit one position later in the adapter.
        page.marqueeColorSelectLayout.marqueeRv.item(2).performClick()
        backToMain(setting)

        val shown = main.get().binding.marqueeView
        assertEquals(View.VISIBLE, shown.visibility)
        val saved = shown.getConfiguration()
        // Each bar's progress is stored unchanged as a float: 8 gives borderSpeed 8f, 12 gives
        // borderWidth 12f.
        assertEquals(8f, saved.borderSpeed)
        assertEquals(12f, saved.borderWidth)
        assertEquals(30f, saved.screenTopRadius)
        assertEquals(ScreenShape.BANGS, saved.screenShape)
        assertEquals(150f, saved.bangsBottomWidth)
        assertArrayEquals(CustomizeColorManager.getCustomizeColorList()[1].colors, saved.colors)

        // Memory is wiped again, so the new Main and the revisited page are checked against the
        // stored values alone.
        restart()
        val next = AppRun.launch(MainActivity::class.java).get()
        assertEquals(View.VISIBLE, next.binding.marqueeView.visibility)
        assertEquals(saved, next.binding.marqueeView.getConfiguration())
        val again = openSetting().get().binding
        // The page reads the saved speed back into its bar and marks the saved shape as selected.
        assertEquals(8, again.boundarySettingLayout.boundarySettingSpeed.progress)
        assertTrue(again.shapeSettingLayout.screenBangs.isSelected)
    }

    @Test
    fun aColourSetMadeWithThePickerIsListedSelectedShownEditedAndDeleted() {
        val setting = openSetting()
        setting.get().binding.marqueeColorSelectLayout.colorTitle.performClick()
        val edit = started<ThemeColorEditActivity>(setting.get())
        val grid = edit.get().binding.themeColorEditRv
        // Three entries exist before any custom set; the one at position 0 opens
        // CustomizeColorActivity.
        assertEquals(3, grid.adapter!!.itemCount)
        grid.item(0).performClick()

        val customize = started<CustomizeColorActivity>(edit.get())
        val colours = customize.get().binding.customizeColorRv
        val count = colours.adapter!!.itemCount
        // The last entry of the colour list opens DialogColorPicker, which the fragment manager
        // shows once the looper runs.
        colours.item(count - 1).performClick()
        ShadowLooper.idleMainLooper()
        val picker = customize.get().supportFragmentManager.findFragmentByTag("DialogColorPicker") as DialogColorPicker
        // The picker's current colour is read before confirming and is then expected as the last
        // colour of the new set.
        val picked = picker.binding.dialogColorPickerView.color
        picker.binding.dialogColorConfirm.performClick()
        // Confirming appends one colour to the adapter, and saving finishes the customize page.
        assertEquals(count + 1, colours.adapter!!.itemCount)
        customize.get().binding.customizeSave.performClick()
        assertTrue(customize.get().isFinishing)

        // Pause and resume make the edit page rebuild its grid, which now lists the new set as its
        // fourth entry.
        edit.pause().resume()
        assertEquals(4, grid.adapter!!.itemCount)
        val made = CustomizeColorManager.getCustomizeColorList().last()
        assertEquals(picked, made.colors.last())
        grid.item(3).performClick()
        // Selecting the new set previews its colours on the edit page's ledView.
        assertArrayEquals(made.colors, edit.get().binding.ledView.getConfiguration().colors)
        edit.get().onBackPressed()
        // The selection reaches MarqueeViewManager asynchronously, so the test waits for it before
        // returning to the setting page.
        AppRun.idleUntil { MarqueeViewManager.getConfigData().colors.contentEquals(made.colors) }
        setting.resume()
        backToMain(setting)
        assertArrayEquals(made.colors, main.get().binding.marqueeView.getConfiguration().colors)

        // Long-press on the new set (the selected one can't be deleted: select the first).
        grid.item(1).performClick()
        // Opens the long-press popup of the new set at position 3 and clicks one of its items; the
        // popup is read from the application shadow as the latest PopupWindow.
        fun menu(choice: Int) {
            grid.item(3).performLongClick()
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(choice).performClick()
        }
        // A copy keeps the expected colours fixed while the set is being edited.
        val madeColours = made.colors.copyOf()
        menu(R.id.popupWindowEdit)
        val edited = started<CustomizeColorActivity>(edit.get())
        val editing = edited.get().binding.customizeColorRv
        // One row per colour plus the entry that adds a colour, which sits at the end of the list.
        assertEquals(madeColours.size + 1, editing.adapter!!.itemCount)
        editing.item(0).findViewById<View>(R.id.itemColorDelete).performClick()
        edited.get().binding.customizeSave.performClick()
        edit.pause().resume()
        // Deleting row 0 and saving leaves the set with its first colour dropped.
        assertArrayEquals(madeColours.drop(1).toIntArray(), CustomizeColorManager.getCustomizeColorList().last().colors)
        menu(R.id.popupWindowDelete)
        // Deleting the set brings the grid back to its first three entries.
        assertEquals(3, grid.adapter!!.itemCount)
        // With memory wiped, the deleted set's id must not be among the custom sets.
        restart()
        assertFalse(CustomizeColorManager.getCustomizeColorList().any { it.id == made.id })
    }

    @Test
    fun eachScreenShapeShowsOnlyItsOwnSliders() {
        val page = openSetting().get().binding
        val shapes = page.shapeSettingLayout
        // Panels in the order of the booleans from shown(): water drop, hole, bangs.
        val panels = listOf(shapes.screenWaterDropSettingLayout.root, shapes.screenHoleSettingLayout.root,
            shapes.screenBangsSettingLayout.root)
        fun shown() = panels.map { it.visibility == View.VISIBLE }
        // The page's own LED preview, whose configuration follows each click without leaving the
        // page.
        val led = page.marqueeSettingLedView
        val hole = shapes.screenHoleSettingLayout

        shapes.screenWaterDrop.performClick()
        assertEquals(listOf(true, false, false), shown())
        assertEquals(ScreenShape.WATER_DROP, led.getConfiguration().screenShape)
        shapes.screenHole.performClick()
        assertEquals(listOf(false, true, false), shown())
        assertEquals(ScreenShape.HOLE_CIRCLE, led.getConfiguration().screenShape)
        assertEquals(View.VISIBLE, hole.holeSettingSize.visibility)
        // The hole panel has two shapes: circle shows a single size bar, while oval hides it and
        // shows width and height.
        hole.holeOvalShape.performClick()
        assertEquals(ScreenShape.HOLE_OVAL, led.getConfiguration().screenShape)
        assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE),
            listOf(hole.holeSettingSize, hole.holeSettingWidth, hole.holeSettingHeight).map { it.visibility })
        // 40 on the width bar becomes holeWidth 40f.
        hole.holeSettingWidth.progress = 40
        assertEquals(40f, led.getConfiguration().holeWidth)
        shapes.screenBangs.performClick()
        assertEquals(listOf(false, false, true), shown())
        // The shape buttons act as one choice: selecting bangs unselects hole.
        assertTrue(shapes.screenBangs.isSelected && !shapes.screenHole.isSelected)
        shapes.screenFull.performClick()
        // FULL has no extra settings, so all three panels are hidden.
        assertEquals(listOf(false, false, false), shown())
        assertEquals(ScreenShape.FULL, led.getConfiguration().screenShape)
    }

    @Test
    fun switchedOffTheLightIsHiddenHereAndOnMainAndTheSettingsAreCovered() {
        val setting = openSetting()
        val page = setting.get().binding
        assertEquals(View.GONE, page.settingOverLay.visibility)
        // Switching off shows the overlay over the settings and hides the preview; backToMain then
        // stores the off state for Main and for the next visit.
        page.titleLayout.switchBt.performClick()
        assertEquals(View.VISIBLE, page.settingOverLay.visibility)
        assertEquals(View.GONE, page.marqueeSettingLedView.visibility)
        backToMain(setting)
        assertEquals(View.GONE, main.get().binding.marqueeView.visibility)
        assertFalse("off on the next visit", openSetting().get().binding.titleLayout.switchBt.isChecked)
    }

    @Test
    fun musicDanceWaitsForRecordAudioThenTheBorderFollowsTheBass() {
        // Music dance starts off so the test does not depend on earlier state.
        VisualizeMusicDance.setMusicDanceEnable(false)
        var setting = openSetting().get()
        // Without RECORD_AUDIO the press opens the explanation dialog tagged conflict_dialog and
        // leaves both the button and VisualizeMusicDance off.
        press(setting.binding.marqueeMusicDanceBt)
        ShadowLooper.idleMainLooper()
        assertNotNull("why it needs the microphone", setting.supportFragmentManager.findFragmentByTag("conflict_dialog"))
        assertFalse(setting.binding.marqueeMusicDanceBt.isChecked || VisualizeMusicDance.isMusicDance)

        // After the grant, a fresh Main and page make the second attempt with the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        main = AppRun.launch(MainActivity::class.java)
        setting = openSetting().get()
        press(setting.binding.marqueeMusicDanceBt)
        assertTrue(setting.binding.marqueeMusicDanceBt.isChecked && VisualizeMusicDance.isMusicDance)
        // The Visualizer that VisualizerHelper holds once music dance is on, read through
        // reflection because the field is private.
        val visualizer = VisualizerHelper::class.java.getDeclaredField("mVisualizer")
            .apply { isAccessible = true }.get(VisualizerHelper) as Visualizer
        val capture = Shadow.extract<ShadowVisualizer>(visualizer)
        // The source fills one FFT byte and returns 0, Visualizer.SUCCESS; triggerDataCapture then
        // hands that array to the registered capture listener.
        capture.setSource(object : ShadowVisualizer.VisualizerSource {
            override fun getFft(fft: ByteArray): Int {
                fft[2] = 72
                return 0
            }
        })
        capture.triggerDataCapture()
        // Index 2 carries the value read as bass: 72 - 50 = 22 and 22 % 15 = 7, the speed expected
        // on the preview border.
        assertEquals("(bass 72 - 50) % 15", 7f, setting.binding.marqueeSettingLedView.speed)
    }

    @Test
    fun backClosesThePageForUnpaidAndPaidUsers() {
        // Runs the same path unpaid and then paid, resuming Main between rounds so openSetting can
        // pause it again.
        for (paid in listOf(false, true)) {
            AppRun.paid(paid)
            val page = openSetting().get()
            // The page's ViewModel flag for showing an ad must settle on true when unpaid and
            // false when paid before back is pressed.
            val ads = ViewModelProvider(page)[MarqueeSettingViewModel::class.java].showAdLivedata
            AppRun.idleUntil { ads.value == !paid }
            page.onBackPressed()
            // Back must finish the page in both cases; the test waits for that rather than
            // checking at once.
            AppRun.idleUntil { page.isFinishing }
            main.restart().resume()
        }
    }
}
