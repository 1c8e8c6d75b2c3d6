package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity

import android.util.TypedValue
import androidx.core.content.ContextCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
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
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.ThemeHelper

@RunWith(RobolectricTestRunner::class)
class ThemeManagerActivityTest {
    @Before
    fun freshInstall() = AppRun.freshInstall()

    @Test
    fun choosingThemeTwoRecreatesMainInItAndTheRemoteDefaultNoLongerApplies() {
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app)).setup()
        val main = controller.get()
        main.binding.mainSkin.performClick()
        val request = shadowOf(main).nextStartedActivityForResult

        val themes = Robolectric.buildActivity(ThemeManagerActivity::class.java, request.intent).setup().get()
        ShadowLooper.idleMainLooper()
        themes.binding.themeBanner.setCurrentItem(1, false)
        assertEquals(themes.getString(R.string.switch_theme), themes.binding.themeSwitch.text)
        themes.binding.themeSwitch.performClick()
        themes.onBackPressed()
        ShadowLooper.idleMainLooper()
        val result = shadowOf(themes)
        assertEquals(ThemeHelper.THEME_STYLE_TWO, result.resultIntent.getStringExtra(ThemeManagerActivity.THEME_RESULT_KEY))

        shadowOf(main).receiveResult(request.intent, result.resultCode, result.resultIntent)
        ShadowLooper.idleMainLooper()
        val recreated = controller.get()
        assertNotSame(main, recreated)
        val value = TypedValue()
        recreated.theme.resolveAttribute(R.attr.main_bg_color, value, true)
        assertEquals(ContextCompat.getColor(app, R.color.page_bg_02_color), value.data)

        // The user's choice stands over remote config's default_theme at the next start.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        AppRun.nextStarted()
        assertEquals(ThemeHelper.THEME_STYLE_TWO, ThemeHelper.currentThemeType)
    }
}
