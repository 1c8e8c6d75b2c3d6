/*
 * Decides the splash screen's next step on an IO coroutine. It gathers four flags: whether to show
 * the splash ad, the first-run guide and the subscription page, and whether the user is VIP. It
 * then publishes them together as one SplashData on the main thread. A separate method fetches a
 * remote theme and applies it when it is non-empty.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvirix.common.utils.SPUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.data.SplashData
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.GuideProShowHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.ThemeHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.AdManager

private const val TAG = "SplashViewModel"

class SplashViewModel : ViewModel() {

    companion object {
        private const val KEY_SHOW_GUIDE = "show_guide"
    }

    /**
     * Set once per requestNext call, always from the main thread, so observers get all four flags
     * together.
     */
    val nextLiveData = MutableLiveData<SplashData>()

    private val guideProShowHelper: GuideProShowHelper by lazy {
        GuideProShowHelper()
    }

    fun requestNext() {
        viewModelScope.launch(Dispatchers.IO) {
            val showSplashAd = AdManager.showSplashAd()
            val showNewGuide = showNewGuide()
            val showSubPro = guideProShowHelper.isShowEnable()
            val isSubs = AdManager.isVip()
            Log.e(
                TAG,
                "showAd: $showSplashAd showNewGuide: $showNewGuide showSubPro: $showSubPro isSubs: $isSubs"
            )
            // LiveData.value may only be set on the main thread, so the code switches there after
            // the IO-side checks finish.
            withContext(Dispatchers.Main) {
                nextLiveData.value = SplashData(
                    showAd = showSplashAd,
                    showNewUserGuide = showNewGuide,
                    showSubs = showSubPro,
                    isVip = isSubs
                )
            }
        }
    }

    fun requestThemeRemoteConfig() {
        viewModelScope.launch(Dispatchers.IO) {
            val theme = ThemeHelper.getRemoteTheme()
            Log.e(TAG, "theme: ${theme}")
            // An empty result leaves the current theme untouched; only a non-empty name is
            // applied, on the main thread.
            if (theme.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    ThemeHelper.setCurrentTheme(theme)
                }
            }
        }
    }

    /**
     * 是否显示新手引导
     */
    private fun showNewGuide(): Boolean {
        // Reading the flag also clears it, so only the first call returns true (the default when
        // unset); any later requestNext gets false.
        val showGuide = SPUtil.getBoolean(KEY_SHOW_GUIDE, true)
        if (showGuide) {
            SPUtil.putBoolean(KEY_SHOW_GUIDE, false)
        }
        return showGuide
    }
}
