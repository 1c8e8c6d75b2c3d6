/*
 * Decides whether to open the pro page from home and records each time it is shown. showHomeDialog
 * skips donated users and asks enableShowHome. If allowed, it launches BootstrapSubActivity and
 * stores an incremented show count and the current time. enableShowHome checks these stored values
 * against two remote-config limits: a maximum count and an interval in days. isFirstLauncher is
 * set from outside and blocks showing while it is true.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper

import androidx.fragment.app.FragmentActivity

import com.dorvirix.android.donate.Donate
import com.dorvirix.common.utils.SPUtil
import com.dorvirix.mediation.RemoteConfigHelper

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity.BootstrapSubActivity

object ShowProPageHelper {

    private const val K_PRO_TOTALS_SHOW = "k_pro_totals_show"
    private const val K_PRO_LAST_SHOW_TIME = "k_pro_last_show_time"
    var isFirstLauncher = false

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private const val DAY = 1 * 24 * 60 * 60 * 1000L

    fun showHomeDialog(activity: FragmentActivity): Boolean {
        val donated = Donate.donated()
        if (donated) {
            return false
        }

        if (enableShowHome()) {
            val intent = BootstrapSubActivity.createIntent(activity, false, "popDialog")
            activity.startActivity(intent)

            val currentTimes = getTotalAlreadyShowTime() + 1
            SPUtil.putInt(K_PRO_TOTALS_SHOW, currentTimes)
            SPUtil.putLong(K_PRO_LAST_SHOW_TIME, System.currentTimeMillis())
            return true
        }
        return false
    }

    private fun enableShowHome(): Boolean {
        if (isFirstLauncher) {
            return false
        }
        val homePageShowProTotalTime = getHomePageShowProTotalTime()
        val totalAlreadyShowTime = getTotalAlreadyShowTime()
        // A remote maximum of 0 means no cap. For example, a maximum of 3 with 3 stored shows
        // returns false.
        if (homePageShowProTotalTime != 0) {
            if (totalAlreadyShowTime >= homePageShowProTotalTime) {
                return false
            }
        }

        // 上一次展示的时间
        val lastShowTimeMillis = SPUtil.getLong(K_PRO_LAST_SHOW_TIME, 0L)
        // The page has never been shown, so it is shown now without checking the interval.
        if (lastShowTimeMillis == 0L) {
            return true
        }
        val homePageShowProInterval = getHomePageShowProInterval()
        // An interval of 0 blocks any later showing. An interval of 2 needs more than 172,800,000
        // ms since the last show.
        if (homePageShowProInterval != 0L) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastShowTimeMillis > homePageShowProInterval) {
                return true
            }
        }
        return false
    }

    private fun getTotalAlreadyShowTime(): Int {
        return SPUtil.getInt(K_PRO_TOTALS_SHOW, 0)
    }

    private fun getHomePageShowProTotalTime(): Int {
        return RemoteConfigHelper.getLong("home_page_show_pro_total_time").toInt()
    }

    private fun getHomePageShowProInterval(): Long {
        return RemoteConfigHelper.getLong("home_page_show_pro_interval") * DAY
    }
}
