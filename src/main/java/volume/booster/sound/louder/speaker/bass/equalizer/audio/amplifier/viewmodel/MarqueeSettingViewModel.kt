/*
 * Decides whether ads may show on the marquee settings screen and keeps a per-day count of
 * showings in SPUtil. requestAdConfig runs the VIP check off the main thread and publishes the
 * result on it. setTodayShowHistory should run once per showing. It raises or restarts the count,
 * then records the current time, which later decides whether the count still belongs to today.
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

class MarqueeSettingViewModel : ViewModel() {

    val showAdLivedata = MutableLiveData<Boolean>()

    fun requestAdConfig() {
        viewModelScope.launch(Dispatchers.IO) {
            val isShowAd = allowShowAd()
            withContext(Dispatchers.Main) {
                // Switched to Main because LiveData.value may only be set on the main thread.
                showAdLivedata.value = isShowAd
            }
        }
    }

    private fun allowShowAd(): Boolean {
        return try {
            // A failing VIP check returns false, so no ad is shown.
            !AdManager.isVip()
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
    }

    fun setTodayShowHistory() {
        val curDayFirstTime = DateUtil.getDayFirstTime()
        // Reads the previous time before setShowAdTime overwrites it. If the last showing was
        // yesterday, the count becomes 1; a count of 2 from this morning becomes 3.
        if (lastShowAdTime - curDayFirstTime > 0) {
            //今天显示过广告
            SPUtil.putInt(K_TODAY_SHOW_NUMBER, SPUtil.getInt(K_TODAY_SHOW_NUMBER, 0) + 1)
        } else {
            SPUtil.putInt(K_TODAY_SHOW_NUMBER, 1)
        }
        setShowAdTime()
    }

    private val adTodayShowNumber: Int
        get() {
            val curDayFirstTime = DateUtil.getDayFirstTime()
            // A count from an earlier day is ignored rather than cleared, and an unset time of 0
            // counts as before today.
            return if (lastShowAdTime > curDayFirstTime) {
                //今天显示过广告
                SPUtil.getInt(K_TODAY_SHOW_NUMBER, 0)
            } else {
                0
            }
        }

    private fun setShowAdTime() {
        SPUtil.putLong(K_LAST_SHOW_TIME, System.currentTimeMillis())
    }

    private val lastShowAdTime: Long
        get() = SPUtil.getLong(K_LAST_SHOW_TIME, 0)

    companion object {
        private const val K_TODAY_SHOW_NUMBER = "k_marquee_setting_today_show_number"
        private const val K_LAST_SHOW_TIME = "k_marquee_setting_last_show_time"
    }
}
