/*
 * Keeps a small pool of preloaded interstitial ads that rotates through three fixed placement ids,
 * and hands the oldest ready one to screens that ask to show an ad. showWithPreLoadPid takes the
 * head of preLoadPidList, shows it, moves it to showPidList and publishes the shortened list; an
 * observer on that LiveData starts a new preload whenever the list becomes empty. loadWithPid runs
 * one load at a time. A successful load adds its pid to the preloaded list, and a failure
 * schedules a reload after a growing delay. All state lives in the shared singleton instance.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.dorvirix.common.utils.Logging
import com.dorvirix.mediation.sdk.distribution.MediationAdapter
import com.dorvirix.mediation.sdk.distribution.Placement
import com.dorvirix.mediation.sdk.distribution.SimpleCallback
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.AdManager

class InterstitialHelper {
    //    获取到准备好广告的依赖livedata
    private val preLoadPidLiveData = MutableLiveData<List<String>>()
    /**
     * Index into pidList of the pid handed out last; -1 means none yet, so the first
     * indexIncrement yields 0.
     */
    private var currPidIndex = -1

    //    决策所用的预加载列表
    private val preLoadPidList = mutableListOf<String>()

    //    弹出过的广告列表，用于区分正在加载的广告和已经展示的广告
    private val showPidList: MutableList<String> = ArrayList()

    //    预加载用到
    private val loadPidList: MutableList<String> = ArrayList()

    /**
     * Rotation order of the placement ids; its size (3) also caps how many shown or preloaded pids
     * getNoPredLoadPid tolerates before it falls back to the backup id.
     */
    private val pidList = LinkedList<String>()

    /**
     * Set by every showWithPreLoadPid call, including ones that return false, so the observer has
     * an activity to preload with; cleared once that activity is finishing or destroyed.
     */
    private var attachActivity: Activity? = null

    /**
     * Only one delayed reload may wait at a time; a new failure cancels the previous job before
     * scheduling its own.
     */
    private var retryJob: Job? = null

    /**
     * Seconds to wait before the next reload after a failure; reset to 0 together with retryCount
     * on any load success.
     */
    private var intervalTime = 0L

    private var retryCount = 1


    companion object {
        /**
         * The first access builds the helper, and its init block registers the LiveData observer.
         */
        val instance: InterstitialHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            InterstitialHelper()
        }

    }

    private fun observablePreLoadList() {
        // The observer is never removed, so it lives as long as the singleton and runs on every
        // value assignment, even when the list content is unchanged.
        preLoadPidLiveData.observeForever {
            Logging.d(
                "InterstitialHelper",
                "preLoadPidLiveData change and size == ${it.size}"
            )
            if (attachActivity?.let { activity -> activity.isFinishing || activity.isDestroyed } == true) {
                attachActivity = null
            }
            // An empty list means the last preloaded ad was just shown; the next one loads only if
            // a usable activity is still attached.
            if (it.size < 1) {
                attachActivity?.let { activity -> preLoadInterstital(activity) }
            }
        }
    }

    init {
        pidList.add(0, "speaker_equalizer_select_back")
        pidList.add(1, "speaker_theme_save")
        pidList.add(2, "speaker_marquee_back")
        observablePreLoadList()
    }

    /**
     * 这里判断是否含有预加载的pid
     */
    fun isPreLoadPid(): Boolean {
        // Only the head of the list is checked, since it is the one showWithPreLoadPid would show.
        return preLoadPidList.isNotEmpty() && AdManager.isLoaded(preLoadPidList[0])
    }

    //这个接口用于页面上使用
    fun showWithPreLoadPid(
        adName: String, activity: Activity, simpleCallback:
        SimpleCallback
    ): Boolean {
        attachActivity = activity
        return if (!AdManager.isAdShowAble(adName)) {
            Logging.d("InterstitialHelper", "isAdShowAble == false")
            false
        } else {
            if (preLoadPidList.isNotEmpty()) {
                if (AdManager.isLoaded(preLoadPidList[0])) {
                    Logging.d("InterstitialHelper", "show pid == $preLoadPidList[0]")
                    // The ad is shown without a callback, and the wrapper is attached right after.
                    // On close it drops the pid from showPidList and releases it before forwarding
                    // to the caller.
                    AdManager.showAd(preLoadPidList[0], activity, null)
                    val pid = preLoadPidList[0]
                    AdManager.setCallback(pid, object : SimpleCallback() {
                        override fun onClosed(
                            placement: Placement,
                            adapter: MediationAdapter,
                            exit: Boolean
                        ) {
                            Logging.d("InterstitialHelper", "AdManager setCallback onClosed")
                            showPidList.remove(pid)
                            AdManager.release(pid)
                            simpleCallback.onClosed(placement, adapter, exit)
                        }

                        override fun onLoadSuccess(
                            placement: Placement,
                            adapter: MediationAdapter
                        ) {
                            super.onLoadSuccess(placement, adapter)
                            simpleCallback.onLoadSuccess(placement, adapter)
                        }

                        override fun onLoadFailure(
                            placement: Placement,
                            errorCode: Int,
                            errorMsg: String
                        ) {
                            super.onLoadFailure(placement, errorCode, errorMsg)
                            simpleCallback.onLoadFailure(placement, errorCode, errorMsg)
                        }

                        override fun onShowFailure(
                            placement: Placement,
                            adapter: MediationAdapter,
                            errorMsg: String
                        ) {
                            super.onShowFailure(placement, adapter, errorMsg)
                            simpleCallback.onShowFailure(placement, adapter, errorMsg)
                        }

                        override fun onShowSuccess(
                            placement: Placement,
                            adapter: MediationAdapter
                        ) {
                            super.onShowSuccess(placement, adapter)
                            simpleCallback.onShowSuccess(placement, adapter)
                        }
                    })
                    // The head moves from the preloaded list to the shown list. Publishing the
                    // shortened list lets the observer start a preload if it is now empty.
                    showPidList.add(preLoadPidList[0])
                    preLoadPidList.removeAt(0)
                    preLoadPidLiveData.value = preLoadPidList
                    true
                } else {
                    Logging.d("InterstitialHelper", "ad is not loaded")
                    // Nothing ready: start a load so a later call can succeed, but report false
                    // for this one.
                    loadPidWithShow(activity)
                    false
                }
            } else {
                loadPidWithShow(activity)
                Logging.d("InterstitialHelper", "preLoadPidList value == null")
                false
            }
        }
    }


    private fun loadPidWithShow(activity: Activity) {
        val pid = getNoPredLoadPid()
        loadWithPid(activity, pid, false)
    }

    fun preLoadInterstital(activity: Activity) {
        val neWPid = getNoPredLoadPid()
        loadWithPid(activity, neWPid)
    }

    // 依次轮换pidList中的pid，列表已满时返回备用pid
    private fun getNoPredLoadPid(): String {
        val pid: String
        // Rotation stops once 3 pids are shown or preloaded. With currPidIndex 0 and both lists
        // smaller than 3, the index moves to 1 and "speaker_theme_save" is returned.
        if (showPidList.size < pidList.size && preLoadPidList.size < pidList.size) {
            indexIncrement()
            Logging.d("InterstitialHelper", "getNoPredLoadPid value = ${pidList[currPidIndex]}")

            pid = pidList[currPidIndex]
            Logging.d("InterstitialHelper", "获取当前pid: $pid")
            return pid

        } else {
            return "interstitial_backup"

        }
    }


    internal fun indexIncrement() {
        // Wraps around at the end and also recovers from the initial -1: an index of 2 becomes 0,
        // and -1 becomes 0.
        if (currPidIndex >= pidList.size - 1 || currPidIndex < 0) {
            currPidIndex = 0
        } else {
            currPidIndex++
        }
    }

    private fun loadWithPid(activity: Activity, pid: String, showAble: Boolean = false) {
        Logging.d(
            "InterstitialHelper",
            "开始加载了吗？1 pid = $pid  " +
                    "AdManager.isAdAlways(pid)； ${AdManager.isAdAlways(pid)}  " +
                    "${loadPidList.size > 0}"
        )
        // loadPidList acts as an in-flight marker holding at most one pid. A request that arrives
        // while a load is running, or one for which isAdAlways is false, is dropped with no
        // callback.
        if (AdManager.isAdAlways(pid) && loadPidList.size <= 0) {
            loadPidList.add(pid)
            Logging.d("InterstitialHelper", "开始加载了吗？ pid = $pid")

            AdManager.load(activity, pid, object : SimpleCallback() {
                override fun onLoadSuccess(adapter: MediationAdapter) {
                    Logging.d("InterstitialHelper", "onLoadSuccess pid = $pid")

                    // Clearing the marker allows the next load. The published list is non-empty
                    // here, so the observer starts no further preload.
                    loadPidList.clear()
                    preLoadPidList.add(pid)
                    preLoadPidLiveData.value = preLoadPidList
                    if (showAble)
                        AdManager.showAd(pid, activity, null)

                    intervalTime = 0L
                    retryCount = 1

                }

                override fun onLoadFailure(errorCode: Int, errorMsg: String) {
                    Logging.d(
                        "InterstitialHelper",
                        "onLoadFailure errorCode = $errorCode ,errMsg = ${errorMsg}"
                    )
                    // A failure resets the marker only inside the job, so requests remain blocked
                    // until the delayed reload begins.
                    retryJob?.cancel()

                    retryJob = MainScope().launch(Dispatchers.Main) {
                        loadPidList.clear()

                        // 延迟intervalTime秒后重新加载插屏
                        delay(intervalTime * 1000)

                        // The index advances here and again inside getNoPredLoadPid. With three
                        // pids, a pid that failed at index 0 is retried as the one at index 2,
                        // unless the backup id is returned.
                        indexIncrement()
                        preLoadInterstital(activity)

                        //更新重试次数与间隔时间，间隔最长为300秒
                        retryCount++
                        intervalTime = (retryCount - 1) * retryCount * 5L
                        // Backoff is (retryCount-1)*retryCount*5 seconds, capped at 300.
                        // Successive failures wait 0, 10, 30, 60, 100, 150, 210 and 280 seconds;
                        // the next would be 360, so it is cut to 300.
                        if (intervalTime >= 3600L / 12L) {
                            intervalTime = 3600L / 12L
                        }
                        Logging.d(
                            "InterstitialHelper",
                            "retrycount = $retryCount ,intervaltime = $intervalTime"
                        )
                    }
                }

                override fun onShowSuccess(adapter: MediationAdapter?) {
                    Logging.d(
                        "InterstitialHelper",
                        "onShowSuccess pid = $pid ,utild = ${adapter?.unitId}"
                    )
                }

                override fun onShowFailure(
                    adapter: MediationAdapter,
                    errorMsg: String
                ) {
                    Logging.d("InterstitialHelper", "onShowFailure errMSg = $errorMsg")
                }

                override fun onClosed(
                    adapter: MediationAdapter,
                    exit: Boolean
                ) {
                    Logging.d("InterstitialHelper", "onClosed exit = $exit")
                    // The pid is only in showPidList when it was shown through showWithPreLoadPid,
                    // where setCallback installs a handler that also removes and releases it on
                    // close.
                    showPidList.remove(pid)
                    AdManager.release(pid)
                }

                override fun onClicked(adapter: MediationAdapter) {
                }

                override fun onRewarded(adapter: MediationAdapter, name: String, amount: Int) {
                }

                override fun onTick(adapter: MediationAdapter, timeMs: Long) {
                }

                override fun onSkip(adapter: MediationAdapter) {
                }

            })
        }
    }
}
