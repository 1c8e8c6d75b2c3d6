/*
 * Decides whether the equalizer screen may show an ad and keeps a count of ads shown today.
 * requestAdConfig runs the VIP check on the IO dispatcher and posts the result to showAdLivedata
 * on Main. The show history sits in SPUtil under two keys, the last show timestamp and a daily
 * counter, both judged against DateUtil.getDayFirstTime.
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

private const val TAG = "EqualizerSelectAdViewModel"

class EqualizerSelectAdViewModel : ViewModel() {

    companion object {
        private const val K_LAST_SHOW_TIME = "k_equalizer_last_show_time"
        private const val K_TODAY_SHOW_NUMBER = "k_equalizer_today_show_number"
    }

    val showAdLivedata = MutableLiveData<Boolean>()

    fun requestAdConfig() {
        viewModelScope.launch(Dispatchers.IO) {
            val allowShowAd = allowShowAd()
            withContext(Dispatchers.Main) {
                showAdLivedata.value = allowShowAd
            }
        }
    }


    /**
     * VIP users get false and all others get true. If AdManager.isVip throws, the error is printed
     * and false is returned.
     */
    private fun allowShowAd(): Boolean {
        try {
            val isVip = AdManager.isVip()

            if (isVip) {
                return false
            }

            return true
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return false
    }

    fun setTodayShowHistory() {
        val todayShowTime = DateUtil.getDayFirstTime()
        // A stored last show time later than the day boundary means an ad was already shown today,
        // so a count of 2 becomes 3. A missing time reads as 0 and resets the count to 1.
        if (getLastShowAdTime() - todayShowTime > 0) {
            // 今天展示一次，次数加1
            SPUtil.putInt(K_TODAY_SHOW_NUMBER, SPUtil.getInt(K_TODAY_SHOW_NUMBER, 0) + 1)
        } else {
            // 今天第一次展示
            SPUtil.putInt(K_TODAY_SHOW_NUMBER, 1)
        }
        setShowAdTime()
    }

    private fun getAdTodayShowNumber(): Int {
        val todayShowTime = DateUtil.getDayFirstTime()
        return if (getLastShowAdTime() > todayShowTime) {
            SPUtil.getInt(K_TODAY_SHOW_NUMBER, 0)
        } else {
            0
        }
    }

    private fun setShowAdTime() {
        SPUtil.putLong(K_LAST_SHOW_TIME, System.currentTimeMillis())
    }

    private fun getLastShowAdTime(): Long {
        return SPUtil.getLong(K_LAST_SHOW_TIME, 0)
    }
}
