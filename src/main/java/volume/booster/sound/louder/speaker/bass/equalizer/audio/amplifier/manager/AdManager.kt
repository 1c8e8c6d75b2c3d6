/*
 * Gates ad loading and showing on the donation state and passes everything else to MediationAds,
 * keyed by placement id. Loads go through loadAd, which also starts SDK initialization on the
 * application when it is not yet initialized. showAd shows only an ad that is loaded and not yet
 * shown, and otherwise requests a load. Splash ads are also capped per day through two
 * shared-preference entries, a counter and the time of the last recorded show, which
 * setSplashTodayShowHistory writes and showSplashAd reads.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import android.view.ViewGroup

import com.dorvirix.android.donate.Donate
import com.dorvirix.common.utils.DateUtil
import com.dorvirix.common.utils.SPUtil
import com.dorvirix.mediation.RemoteConfigHelper
import com.dorvirix.mediation.sdk.distribution.InitializationCallback
import com.dorvirix.mediation.sdk.distribution.MediationAds
import com.dorvirix.mediation.sdk.distribution.SimpleCallback

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.SpeakerApp

object AdManager {

    private const val TAG = "AdManager"

    /**
     * Returns the same answer for every pid: true unless isVip reports a donation.
     */
    fun isAdAlways(pid: String): Boolean {
        return !isVip()
    }

    fun isLoaded(pid: String): Boolean {
        return MediationAds.isLoaded(pid)
    }

    fun isAdShowAble(pid: String): Boolean {
        return isAdAlways(pid)
    }


    fun setCallback(
        pid: String?,
        callback: SimpleCallback?
    ) {
        MediationAds.setCallback(pid, callback)
    }

    fun release(pid: String?) {
        MediationAds.release(pid)
    }

    /**
     * Unlike loadAd, this always passes the callback to setCallback before loading, null included.
     */
    fun load(activity: Activity?, pid: String?, callback: SimpleCallback?) {
        setCallback(pid, callback)
        MediationAds.load(pid, activity)
    }

    fun isVip(): Boolean {
        return Donate.donated()
    }

    fun showSplashAd(): Boolean {
        // Any exception from the config or storage reads falls through to the final false.
        try {
            if (isVip()) {
                return false
            }

            if (RemoteConfigHelper.getBoolean("splash_show_ad")) {
                val allowNumber = RemoteConfigHelper.getLong("splash_ad_allow_today_number")
                val todayShowedNumber = getSplashTodayShowNumber()
                Log.e(TAG, "splash allowNumber: ${allowNumber}  todayShowedNumber: $todayShowedNumber ")
                // The first show of the day is always allowed, and after that a limit of 0 blocks
                // further shows; with a limit of 3, counts 1 and 2 pass and 3 does not.
                if (todayShowedNumber == 0 || (allowNumber != 0L && todayShowedNumber < allowNumber)) {
                    return true
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return false
    }

    fun showExitAd(): Boolean {
        return !isVip()
    }

    private const val K_LASH_SHOW_SPLASH_TIME = "k_last_show_splash_time"
    private fun setShowSplashAdTime() {
        SPUtil.putLong(K_LASH_SHOW_SPLASH_TIME, System.currentTimeMillis())
    }

    private fun getLastShowSplashAdTime(): Long {
        return SPUtil.getLong(K_LASH_SHOW_SPLASH_TIME, 0L)
    }

    private const val K_SPLASH_TODAY_SHOW_NUMBER = "k_splash_today_show_number"
    /**
     * A count recorded before the day start from DateUtil is ignored, so the count reads as 0 on
     * the first read of a new day.
     */
    private fun getSplashTodayShowNumber(): Int {
        val todayFirstTime = DateUtil.getDayFirstTime()
        return if (getLastShowSplashAdTime() > todayFirstTime) {
            SPUtil.getInt(K_SPLASH_TODAY_SHOW_NUMBER, 0)
        } else {
            0
        }
    }

    fun setSplashTodayShowHistory() {
        val todayFirstTime = DateUtil.getDayFirstTime()
        // When the last show falls before today's start, the stale count is replaced with 1 rather
        // than incremented; the timestamp is written last so that this check still sees the
        // previous show.
        if (getLastShowSplashAdTime() - todayFirstTime > 0) {
            SPUtil.putInt(K_SPLASH_TODAY_SHOW_NUMBER, SPUtil.getInt(K_SPLASH_TODAY_SHOW_NUMBER, 0) + 1)
        } else {
            SPUtil.putInt(K_SPLASH_TODAY_SHOW_NUMBER, 1)
        }
        setShowSplashAdTime()
    }

    fun preloadAd(pid: String, context: Context, callback: SimpleCallback? = null) {
        Log.d("AdManager", "preloadAd")
        if (isAdAlways(pid)) {
            if (!MediationAds.isLoaded(pid)) {
                Log.d("AdManager", "加载了： ${MediationAds.isShown(pid)}")
                loadAd(context, pid, callback)
            }
        }
    }

    fun isInitialized(): Boolean {
        return MediationAds.isInitialized()
    }

    fun loadAd(context: Context, pid: String, callback: SimpleCallback? = null) {
        callback?.let {
            MediationAds.setCallback(pid, callback)
        }
        // The load request is issued before the initialization check, so it runs even while the
        // SDK is not yet initialized.
        MediationAds.load(pid, context)
        if (!isInitialized()) {
            // 必须初始化
            initAd(SpeakerApp.getInstance(), object: InitializationCallback {
                override fun onSuccess() {
                    Log.d("AdManager", "Initialization onSuccess")
                }

                override fun onFailure(msg: String?) {
                    Log.d("AdManager", "Initialization onFailure ${msg}")
                }

            })
        }
    }

    fun initAd(application: Application, callback: InitializationCallback) {
        MediationAds.initialize(application, "speaker", null, false, false, callback)
    }

    fun showAd(pid: String, activity: Activity, viewGroupContainer: ViewGroup? = null) {
        // Any other case, including a VIP user or an ad already shown, falls back to loadAd with
        // no callback.
        if (isAdAlways(pid) && MediationAds.isLoaded(pid) && !MediationAds.isShown(pid)) {
            MediationAds.show(pid, activity, viewGroupContainer)
        } else {
            loadAd(activity, pid)
        }
    }
}
