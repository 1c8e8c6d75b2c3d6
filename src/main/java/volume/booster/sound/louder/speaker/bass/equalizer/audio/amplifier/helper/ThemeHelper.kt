/*
 * Keeps the selected theme key in memory and in SPUtil, and maps it to a style resource. initData
 * loads the stored key, and setCurrentTheme updates both copies. getCurrentThemeRes reloads the
 * key when it is empty. getRemoteTheme returns the remote default_theme only until setUserSetTheme
 * records a user choice; after that it returns an empty string.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper

import com.dorvirix.common.utils.SPUtil
import com.dorvirix.mediation.RemoteConfigHelper

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R

object ThemeHelper {

    private const val K_CURRENT_THEME = "k_current_theme"
    private const val K_USER_SET_THEME = "k_user_set_theme"

    const val THEME_STYLE_ONE = "theme_one"
    const val THEME_STYLE_TWO = "theme_two"

    @Volatile
    var currentThemeType: String = THEME_STYLE_ONE
        private set

    fun initData() {
        currentThemeType = SPUtil.getString(K_CURRENT_THEME, THEME_STYLE_ONE)
    }

    @Synchronized
    fun getCurrentThemeRes(): Int {
        if (currentThemeType.isEmpty()) {
            currentThemeType = SPUtil.getString(K_CURRENT_THEME, THEME_STYLE_ONE)
        }
        return parseTheme(currentThemeType)
    }

    fun setCurrentTheme(style: String) {
        currentThemeType = style
        SPUtil.putString(K_CURRENT_THEME, style)
    }

    private fun parseTheme(style: String): Int {
        return when (style) {
            THEME_STYLE_ONE -> R.style.theme_one
            THEME_STYLE_TWO -> R.style.theme_two
            else -> R.style.theme_one
        }
    }

    fun setUserSetTheme() {
        SPUtil.putBoolean(K_USER_SET_THEME, true)
    }

    fun getRemoteTheme(): String {
        val userHasSetTheme = SPUtil.getBoolean(K_USER_SET_THEME, false)
        return if (userHasSetTheme) "" else RemoteConfigHelper.getString("default_theme")
    }
}
