/*
 * A Robolectric test of theme switching: Main starts ThemeManagerActivity for a result, the chosen
 * theme comes back in the result intent, and Main recreates itself with it. The result is
 * delivered by hand with receiveResult, and the recreated Main is read back from the same
 * controller. A later splash start then checks that the stored choice is what ThemeHelper reports.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity

import android.util.TypedValue
import androidx.core.content.ContextCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.AppRun
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.ThemeHelper

@RunWith(RobolectricTestRunner::class)
class ThemeManagerActivityTest {
    @Before
    fun freshInstall() = AppRun.freshInstall()

    @After
    fun stop() = AppRun.stopAll()

    @Test
    fun choosingThemeTwoRecreatesMainInItAndTheRemoteDefaultNoLongerApplies() {
        val app = RuntimeEnvironment.getApplication()
        val controller = AppRun.launch(MainActivity::class.java, MainActivity.createIntent(app))
        val main = controller.get()
        main.binding.mainSkin.performClick()
        // The request keeps the intent and request code that receiveResult needs to route the
        // answer back to Main.
        val request = shadowOf(main).nextStartedActivityForResult

        val themes = AppRun.launch(ThemeManagerActivity::class.java, request.intent).get()
        ShadowLooper.idleMainLooper()
        // it opens on the theme in use
        assertEquals(themes.getString(R.string.theme_skin) + "1", themes.binding.themeTitle.text.toString())
        assertEquals(themes.getString(R.string.using), themes.binding.themeSwitch.text)
        assertFalse(themes.binding.themeSwitch.isEnabled)
        // Moving the banner to page 1 without animation turns the button into switch_theme.
        themes.binding.themeBanner.setCurrentItem(1, false)
        assertEquals(themes.getString(R.string.switch_theme), themes.binding.themeSwitch.text)
        themes.binding.themeSwitch.performClick()
        // Back closes the page, which sets a result carrying THEME_STYLE_TWO.
        themes.onBackPressed()
        ShadowLooper.idleMainLooper()
        val result = shadowOf(themes)
        assertEquals(ThemeHelper.THEME_STYLE_TWO, result.resultIntent.getStringExtra(ThemeManagerActivity.THEME_RESULT_KEY))

        shadowOf(main).receiveResult(request.intent, result.resultCode, result.resultIntent)
        ShadowLooper.idleMainLooper()
        val recreated = controller.get()
        // A new instance from the same controller shows that Main was recreated.
        assertNotSame(main, recreated)
        val value = TypedValue()
        // In the new theme, main_bg_color must resolve to page_bg_02_color.
        recreated.theme.resolveAttribute(R.attr.main_bg_color, value, true)
        assertEquals(ContextCompat.getColor(app, R.color.page_bg_02_color), value.data)

        // The user's choice stands over remote config's default_theme at the next start.
        AppRun.launch(SplashActivity::class.java)
        // Takes the splash's next intent so that the start runs through.
        AppRun.nextStarted()
        assertEquals(ThemeHelper.THEME_STYLE_TWO, ThemeHelper.currentThemeType)
    }
}
