/*
 * Tells the UI whether theme-screen ads may show and keeps a per-day count of ad shows in SPUtil
 * preferences. requestAdConfig runs the VIP check on an IO coroutine and posts the answer to
 * showAdLivedata on the main thread. setTodayShowHistory updates the count and the last-show
 * timestamp, which it compares against DateUtil.getDayFirstTime().
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvirix.common.utils.DateUtil
import com.dorvirix.common.utils.SPUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.AdManager

private const val TAG = "ThemeManagerViewModel"

class ThemeManagerViewModel : ViewModel() {

    companion object {
        private const val K_LAST_SHOW_TIME = "k_theme_last_show_time"

        /**
         * Theme广告每日展示次数
         */
        private const val K_TODAY_SHOW_NUMBER = "k_theme_today_show_number"
    }

    val showAdLivedata = MutableLiveData<Boolean>()

    fun requestAdConfig() {
        viewModelScope.launch(Dispatchers.IO) {
            val allow = allowShowAd()
            withContext(Dispatchers.Main) {
                showAdLivedata.value = allow
            }
        }
    }

    /**
     * Ads are allowed unless the user is VIP; if the VIP lookup throws, the answer is false.
     */
    private fun allowShowAd(): Boolean {
        try {
            val vip = AdManager.isVip()
            if (vip) return false
        } catch (e: Throwable) {
            e.printStackTrace()
            return false
        }
        return true
    }

    fun setTodayShowHistory() {
        val nowTime = DateUtil.getDayFirstTime()
        // A last show later than that boundary means the count grows (a stored 2 becomes 3);
        // otherwise it restarts at 1.
        if (getLastShowAdTime() - nowTime > 0) {
            val times = SPUtil.getInt(K_TODAY_SHOW_NUMBER, 0) + 1
            SPUtil.putInt(K_TODAY_SHOW_NUMBER, times)
        } else {
            SPUtil.putInt(K_TODAY_SHOW_NUMBER, 1)
        }
        // Written after the comparison, so the check above sees the previous show's time.
        setShowAdTime()
    }

    private fun getAdTodayShowNumber(): Int {
        val zeroTime = DateUtil.getDayFirstTime()
        return if (getLastShowAdTime() > zeroTime) SPUtil.getInt(K_TODAY_SHOW_NUMBER, 0) else 0
    }

    private fun setShowAdTime() {
        SPUtil.putLong(K_LAST_SHOW_TIME, System.currentTimeMillis())
    }

    private fun getLastShowAdTime(): Long {
        return SPUtil.getLong(K_LAST_SHOW_TIME, 0L)
    }
}
