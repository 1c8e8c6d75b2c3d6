/*
 * Runs the launch screen. It animates a progress bar while a view model decides where the user
 * goes next, may load and show a splash ad, then opens the home, guide or bootstrap subscription
 * screen. initView starts the progress timer, the SKU preload and the routing observer. Each
 * routing branch posts a delayed navigation and calls handleAd, which initializes MediationAds and
 * loads the splash ad only for the ad branch. All navigation goes through start2Home or
 * start2Next, which set isStartNext through nextEvent so only the first attempt proceeds, and
 * which fill the bar through setProcessLoadEnd before leaving.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import com.dorvirix.android.donate.Donate
import com.dorvirix.android.donate.SKUS
import com.dorvirix.mediation.sdk.distribution.InitializationCallback
import com.dorvirix.mediation.sdk.distribution.MediationAdapter
import com.dorvirix.mediation.sdk.distribution.MediationAds
import com.dorvirix.mediation.sdk.distribution.SimpleCallback
import java.util.Timer
import java.util.TimerTask
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.SpeakerApp
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding.ActivitySplashBinding
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.EventStatisticHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.GuideProShowHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.PrivacyAlertHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.PushHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.UserIdHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.AdManager
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.viewmodel.SplashViewModel

class SplashActivity : BaseViewBindActivity<ActivitySplashBinding>() {
    companion object {
        /**
         * Boolean extra that makes the screen skip the view-model routing and go home after
         * DELAY_TIME.
         */
        const val K_RESTART_KEY: String = "k_restart_key"
        private const val DELAY_TIME: Long = 2000
        private const val TAG: String = "SplashActivity"
        /**
         * Bar maximum. At one step per period it needs 10000 ticks of 1 ms, so the bar cannot fill
         * in under about ten seconds, the same span as LOAD_AD_WAIT.
         */
        private const val MAX_PROGRESS = 10000
        /**
         * Longest wait for the splash ad in the ad branch before the delayed start2Next(true)
         * fallback fires.
         */
        private const val LOAD_AD_WAIT: Long = 10000
    }

    private val splashViewModel by viewModels<SplashViewModel>()

    private var isNewUserGuide: Boolean = false
    private var isShowBootstrapSubs: Boolean = false
    private var allowShowAd: Boolean = false
    /**
     * Set once by nextEvent and never cleared. It makes later navigation calls return early and
     * stops the SKU preload from querying.
     */
    private var isStartNext: Boolean = false
    /**
     * Milliseconds from MediationAds.initialize to its onSuccess. It stays -1 if initialization
     * never succeeds.
     */
    private var initializeAdvertiseElapsedTime: Long = -1
    private var loadingAdvertiseElapsedTime: Long = -1
    /**
     * Uptime stamp that is reset twice: at init start and again at init success. Each elapsed-time
     * figure therefore measures only its own phase.
     */
    private var startTime: Long = -1

    private val userIdHelper by lazy { UserIdHelper() }

    private val handler = Handler(Looper.getMainLooper())
    private var timer: Timer? = Timer()
    /**
     * Timer period in milliseconds, used by both the slow and the fast progress tasks.
     */
    private val period = 1L

    private fun isRestart(): Boolean {
        // Defaults to false when the intent or the extra is absent.
        return intent?.getBooleanExtra(K_RESTART_KEY, false) ?: false
    }

    override fun initBinding(): ActivitySplashBinding {
        return ActivitySplashBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setFullscreen(isShowStatusBar = true, isShowNavigationBar = false)
        initProgress()
        preloadSubs()
        initStart()
        PrivacyAlertHelper.checkAndShow(this, {}, {})
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    private fun initStart() {
        if (isRestart()) {
            // A restart does not call requestNext. The observer below is still attached, and
            // isStartNext keeps a second navigation from running.
            handler.postDelayed({ start2Home() }, DELAY_TIME)
        } else {
            splashViewModel.requestNext()
        }
        requestRemote()
        val nextLiveData = splashViewModel.nextLiveData
        // Branches are checked in order: VIP, new-user guide, ad, subscription, then plain home.
        // Every non-ad branch leaves after DELAY_TIME. The ad branch waits up to LOAD_AD_WAIT, and
        // the ad callbacks may clear that wait early.
        nextLiveData.observe(this) { nextData ->
            if (nextData.isVip || AdManager.isVip()) {
                handler.postDelayed({ start2Home() }, DELAY_TIME)
                handleAd(false)
            } else {
                if (nextData.showNewUserGuide) {
                    isNewUserGuide = true
                    handler.postDelayed({ start2Next(false) }, DELAY_TIME)
                    handleAd(false)
                } else if (nextData.showAd) {
                    handler.postDelayed({ start2Next(true) }, LOAD_AD_WAIT)
                    handleAd(true)
                } else if (nextData.showSubs) {
                    isShowBootstrapSubs = true
                    handler.postDelayed({ start2Next(false) }, DELAY_TIME)
                    handleAd(false)
                } else {
                    handler.postDelayed({ start2Home() }, DELAY_TIME)
                    handleAd(false)
                }
            }
        }
        userIdHelper.requestUserSetId(SpeakerApp.getInstance())
    }

    private fun preloadSubs() {
        Donate.client.connected.observe(this) {
            // Once navigation has started or the activity is going away, connection changes no
            // longer trigger a SKU query.
            if (isStartNext || isFinishing || this.isDestroyed) {
                return@observe
            }
            // A failing query is only printed, so it cannot stop the splash flow.
            runCatching {
                Donate.client.querySkuDetails(SKUS)
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    private fun initProgress() {
        binding.splashProgressBar.max = MAX_PROGRESS
        timer?.schedule(object : TimerTask() {
            override fun run() {
                if (binding.splashProgressBar.progress < MAX_PROGRESS) {
                    // Advances one unit per tick until MAX_PROGRESS, giving a slow fill while the
                    // app waits.
                    binding.splashProgressBar.progress += 1
                }
            }
        }, 0L, period)
    }

    private fun setProcessComplete() {
        // Stops whichever timer is current. After setProcessLoadEnd this is the fast timer it
        // created.
        timer?.cancel()
        binding.splashProgressBar.progress = MAX_PROGRESS
    }

    private fun requestRemote() {
        splashViewModel.requestThemeRemoteConfig()
    }

    private fun start2Home(showedAd: Boolean = false) {
        if (isStartNext) return
        nextEvent()
        setProcessLoadEnd {
            // The flag passed is true unless an ad was shown. Every call here uses the default, so
            // it is always true.
            MainActivity.createIntent(this, !showedAd).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra(PushHelper.PUSH_KEY, this@SplashActivity.intent.getStringExtra(PushHelper.PUSH_KEY))
                startActivity(this)
            }
            finish()
        }
    }

    private fun start2Next(showAd: Boolean = false) {
        if (isStartNext) return
        nextEvent()
        setProcessLoadEnd {
            // The flags were set by the routing observer. When neither is set, this is the ad path
            // or its fallback, which opens MainActivity.
            if (isNewUserGuide) {
                GuideActivity.createIntent(this).apply {
                    startActivity(this)
                }
            } else if (isShowBootstrapSubs) {
                GuideProShowHelper().setCurrentShowTime()
                BootstrapSubActivity.createIntent(this, from = "splash").apply {
                    startActivity(this)
                }
            } else {
                MainActivity.createIntent(this).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra(PushHelper.PUSH_KEY, this@SplashActivity.intent.getStringExtra(PushHelper.PUSH_KEY))
                    startActivity(this)
                }
                finish()
            }
            finish()
        }
    }

    private fun handleAd(loadAd: Boolean) {
        // Marks the start of initialization so onSuccess can compute
        // initializeAdvertiseElapsedTime.
        startTime = SystemClock.uptimeMillis()
        allowShowAd = loadAd
        MediationAds.initialize(
            application,
            "speaker",
            null,
            false,
            false,
            object : InitializationCallback {

                override fun onSuccess() {
                    Log.d(TAG, "SPLASH onSuccess init loadAd: $loadAd  isStartNext: $isStartNext")
                    runOnUiThread {
                        val uptimeMillis = SystemClock.uptimeMillis()
                        initializeAdvertiseElapsedTime = uptimeMillis - startTime
                        startTime = uptimeMillis
                        // Only the ad branch loads an ad. The other branches initialize the SDK
                        // and leave navigation to their delayed post.
                        if (loadAd) {
                            loadSplashAd()
                        }
                    }
                }

                override fun onFailure(msg: String) {
                    Log.d(TAG, "SPLASH ERROR init audio: $msg")
                    if (loadAd) {
                        // Clears the LOAD_AD_WAIT fallback and leaves at once, since no ad can
                        // load.
                        handler.removeCallbacksAndMessages(null)
                        start2Next(true)
                    }
                }

            }
        )
    }

    private fun loadSplashAd() {
        MediationAds.setCallback("speaker_splash", object : SimpleCallback() {

            override fun onLoadSuccess(adapter: MediationAdapter) {
                super.onLoadSuccess(adapter)
                Log.d(
                    TAG,
                    "SPLASH loadSplashAd  loadSuccess isResume${this@SplashActivity.isResume}  isStartNext: ${!isStartNext} ${this@SplashActivity.isDestroyed}  ${this@SplashActivity.isFinishing}"
                )
                // Example: init begins at uptime 100 and succeeds at 400, so init time is 300 and
                // startTime becomes 400. If the load succeeds at 1200, the loading time is 800.
                loadingAdvertiseElapsedTime = SystemClock.uptimeMillis() - startTime
                EventStatisticHelper.onSplashAdvertisingLoadSuccess(
                    loadingAdvertiseElapsedTime
                )
                // Cancels the LOAD_AD_WAIT fallback. If the screen is no longer resumed or
                // navigation already began, the ad is released instead of shown.
                handler.removeCallbacksAndMessages(null)
                if (isStartNext || !isResume || isDestroyed || isFinishing) {
                    handlerClose(false)
                } else {
                    // Fills the bar before showing, so the ad appears over a completed progress
                    // bar.
                    setProcessLoadEnd {
                        MediationAds.show("speaker_splash", this@SplashActivity, null)
                    }
                }
            }

            override fun onLoadFailure(errorCode: Int, errorMsg: String) {
                super.onLoadFailure(errorCode, errorMsg)
                Log.d(TAG, "SPLASH loadSplashAd errorMsg: $errorMsg  errorCode: $errorCode")
                val loadingTime = SystemClock.uptimeMillis() - startTime
                EventStatisticHelper.onSplashAdvertisingLoadFailure(
                    loadingTime,
                    errorCode
                )
                handlerClose(false)
            }

            override fun onClosed(adapter: MediationAdapter, exit: Boolean) {
                super.onClosed(adapter, exit)
                Log.d(TAG, "onClosed")
                handlerClose(true)
            }

            override fun onShowFailure(adapter: MediationAdapter, errorMsg: String) {
                super.onShowFailure(adapter, errorMsg)
                Log.d(TAG, "onShowFailure")
                handlerClose(false)
            }

            override fun onShowSuccess(adapter: MediationAdapter) {
                super.onShowSuccess(adapter)
                Log.d(TAG, "onShowSuccess")
                // Drops every pending handler post while the ad is on screen. Leaving now depends
                // on onClosed or a failure callback.
                handler.removeCallbacksAndMessages(null)
            }
        })
        MediationAds.load("speaker_splash", this)
    }

    // Fills the remaining progress quickly, then runs the action on the main thread.
    private fun setProcessLoadEnd(action: () -> Unit) {
        if (binding.splashProgressBar.progress < MAX_PROGRESS) {
            timer?.cancel()
            timer = Timer()
            // Step size for the fast fill, chosen to finish in about 500 ticks. For example, at
            // progress 2000 the step is 8000/500+1 = 17, about 471 ticks. The +1 keeps the step at
            // least 1 when under 500 units remain.
            val each = (MAX_PROGRESS - binding.splashProgressBar.progress) / 500 + 1
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    if (binding.splashProgressBar.progress < MAX_PROGRESS) {
                        binding.splashProgressBar.progress += each
                    } else {
                        // Runs after the bar reaches MAX_PROGRESS. It cancels this timer and posts
                        // the action to the main thread, because the task runs on the timer
                        // thread.
                        setProcessComplete()
                        handler.post(action)
                    }
                }
            }, 0L, period)
        } else {
            // The bar is already full, so the action runs on the next main-loop turn without
            // another timer.
            handler.post {
                setProcessComplete()
                action()
            }
        }
    }

    /**
     * Common exit for every ad outcome. The flag is true only after the ad was closed.
     */
    private fun handlerClose(success: Boolean) {
        // Removes pending fallbacks so the only navigation left is the one posted below.
        handler.removeCallbacksAndMessages(null)
        MediationAds.release("speaker_splash")
        if (success) {
            runOnUiThread {
                // Hides the logo and bar so they do not flash between the closed ad and the next
                // screen.
                hideContentView()
            }
            // Today's splash showing is recorded only when the ad actually ran to its close.
            AdManager.setSplashTodayShowHistory()
        }
        // Posted rather than called directly. If navigation already happened, start2Next returns
        // through isStartNext.
        handler.post { start2Next(!success) }
    }

    private fun nextEvent() {
        isStartNext = true
        // Ad timing is reported only for the ad branch, once handleAd has set startTime. If the
        // load never succeeded, the loading time is still -1.
        if (startTime != -1L && allowShowAd) {
            EventStatisticHelper.onStartingAdvertising(
                initializeAdvertiseElapsedTime,
                loadingAdvertiseElapsedTime,
                LOAD_AD_WAIT
            )
        }
    }

    private fun hideContentView() {
        binding.splashProgressBar.visibility = View.INVISIBLE
        binding.splashLogo.visibility = View.INVISIBLE
    }

    /**
     * Stops the progress timer and all posts so that no pending step touches the binding after
     * destruction.
     */
    override fun onDestroy() {
        timer?.cancel()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Back presses are ignored, so the splash cannot be dismissed before routing finishes.
     */
    override fun onBackPressed() {

    }
}
