/*
 * Decides whether a pro guide may be shown. It is blocked on the very first launch, and after that
 * it is allowed at most once per day boundary from DateUtil.getDayFirstTime(). Callers should call
 * setCurrentShowTime after showing it, so later checks return false until the next boundary.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper

import android.util.Log

import com.dorvirix.common.utils.DateUtil
import com.dorvirix.common.utils.SPUtil

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.SpeakerApp

class GuideProShowHelper {

    companion object {
        private const val K_PRO_LAST_SHOW_TIME = "k_pro_last_show_time"
        private const val K_FIRST_LAUNCHER = "first_launcher"
        private const val DAY = 24 * 60 * 60 * 1000L
    }

    // 第一次不显示,当天第一次回到app时时间,显示,
    fun isShowEnable(): Boolean {
        // The first-launch flag is cleared on its first read, so only the first call ever is
        // blocked for this reason. The value is also copied to SpeakerApp.
        val firstLauncher = SPUtil.getBoolean(K_FIRST_LAUNCHER, true)
        SpeakerApp.getInstance().firstLauncher = firstLauncher
        if (firstLauncher) {
            SPUtil.putBoolean(K_FIRST_LAUNCHER, false)
        }
        if (SpeakerApp.getInstance().firstLauncher) {
            return false
        }
        val lastShowTime = SPUtil.getLong(K_PRO_LAST_SHOW_TIME, -1)
        Log.e("信息","lashtSHowTIme: $lastShowTime   ${DateUtil.getDayFirstTime()}")
        // -1 means the guide has never been shown.
        if (lastShowTime == -1L) {
            return true
        }
        return DateUtil.getDayFirstTime() > lastShowTime
    }

    fun setCurrentShowTime() {
        SPUtil.putLong(K_PRO_LAST_SHOW_TIME, System.currentTimeMillis())
    }
}
