/*
 * Loads one pid through an ordered list of mediation adapters and picks the lowest-index loaded
 * adapter as the target to show. load starts every adapter at once and posts a main-thread
 * timeout. Adapter results return through the MediationAdapter.Callback methods, which funnel into
 * onLoadStateChanged to choose a target, keep waiting or report failure. The rejected flag closes
 * a round, so late results and the timeout are ignored. Show and lifecycle events from adapters
 * are forwarded to the app Callback and to the AdObserver.
 */
package com.dorvirix.mediation.sdk.distribution;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.dorvirix.mediation.sdk.distribution.observer.AdObserver;
import com.dorvirix.mediation.sdk.distribution.observer.AdValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Placement implements MediationAdapter.Callback {

    /**
     * Thirty minutes; for feed placements, a successful load schedules reloadIfNeed after this
     * delay.
     */
    private static final long EFFECTIVE_DURATION = 30 * 60 * 1000;
    /**
     * Two minutes, measured from the first successful show; once at least three shows have
     * happened and this time has passed, show refuses and reloads.
     */
    private static final long SHOWN_HOLD_DURATION = 2 * 60 * 1000;

    /**
     * Default load timeout in seconds: load multiplies it by 1000, so 60 gives 60000 ms, and
     * reload uses three times this value.
     */
    private static final float TIMEOUT = 60;

    /**
     * Index of the chosen adapter, or -1 for none; getTargetAdapter treats any out-of-range value
     * as having no target.
     */
    private int targetIndex;
    private int showTimes;
    private long firstShownPoint;
    /**
     * True once the round is decided: on show, on total failure, or on success at index 0. While
     * it is true, adapter load results and the timeout do nothing. It is volatile so that a write
     * on one thread is visible to callbacks running on another.
     */
    private volatile boolean rejected;

    private final String name;
    private final String pid;
    private final List<MediationAdapter> adapters = new ArrayList<>();
    private Callback callback;
    private AdObserver adObserver;
    /**
     * Bound to the main looper, so the timeout and the feed reload both run on the main thread.
     */
    private final Handler handler;
    private Runnable timeOutTask;

    private String errorMsg;
    private int errorCode;

    public Placement(int id, String name, String pid) {
        this.name = name;
        this.pid = pid;
        handler = new Handler(Looper.getMainLooper());
    }

    public String getPid() {
        return pid;
    }

    public void setAdapters(List<MediationAdapter> adapters) {
        this.adapters.clear();
        if (adapters == null || adapters.isEmpty()) return;
        this.adapters.addAll(adapters);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<MediationAdapter> getAdapters() {
        return adapters;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setAdObserver(AdObserver adObserver) {
        this.adObserver = adObserver;
    }

    public void setChannelID(int channelID) {
        if (adapters.isEmpty()) return;
        for (MediationAdapter adapter : adapters) {
            if (adapter == null) continue;
            adapter.setChannelID(channelID);
        }
    }

    public void load(Context context) {
        load(context, TIMEOUT);
    }

    /**
     * Resets the round's state, starts every adapter regardless of priority and, for a positive
     * time, posts the timeout. The Runnable is created once and reused, so handler.removeCallbacks
     * in show can cancel it.
     */
    public void load(Context context, float time) {
        MediationAds.d("placement<%s, %s> load", name, pid);
        if (adapters.isEmpty()) {
            MediationAds.w("there is no adapter for pid<%s> to load", pid);
            return;
        }
        rejected = false;
        targetIndex = -1;
        errorMsg = null;
        errorCode = 0;
        int size = adapters.size();
        for (int i = 0; i < size; i++) {
            MediationAdapter adapter = adapters.get(i);
            MediationAds.d("adapter<%s, %s> load on pid<%s> index<%d>",
                    adapter.name, adapter.type, pid, i);
            adapter.load(context);
        }
        if (time > 0) {
            if (timeOutTask == null) timeOutTask = () -> {
                // A timeout in an open round calls onLoadStateChanged(true), which treats every
                // adapter still loading as failed. The first loaded adapter then wins, or failure
                // is reported.
                if (!rejected) onLoadStateChanged(true);
            };
            handler.postDelayed(timeOutTask, (long) (1000 * time));
        }
        if (adObserver != null) adObserver.onRequest(pid);
    }

    public boolean isLoaded() {
        MediationAds.d("check pid<%s> load status.", pid);
        MediationAdapter adapter = getTargetAdapter();
        boolean loaded = adapter != null && adapter.isLoaded();
        MediationAds.d("target index<%d> for pid<%s> loaded:%s", targetIndex, pid, loaded);
        return loaded;
    }

    /**
     * True only when every adapter reports failure, and an empty list also gives true.
     */
    public boolean isFailed() {
        MediationAds.d("check pid<%s> load failed.", pid);
        for (MediationAdapter adapter : adapters) {
            if (!adapter.isFailed()) return false;
        }
        return true;
    }

    public boolean isShown() {
        MediationAds.d("check pid<%s> shown.", pid);
        MediationAdapter adapter = getTargetAdapter();
        boolean shown = adapter != null && adapter.isShown();
        MediationAds.d("target index<%d> for pid<%s> shown:%s", targetIndex, pid, shown);
        return shown;
    }

    public MediationAdapter getTargetAdapter() {
        if (0 <= targetIndex && targetIndex < adapters.size()) {
            return adapters.get(targetIndex);
        }
        return null;
    }

    public void show(Activity activity, ViewGroup container, boolean check) {
        MediationAds.d("show pid<%s> index<%d>", pid, targetIndex);
        MediationAdapter adapter = getTargetAdapter();
        if (adapter == null) {
            MediationAds.w("adapter is null on %d", targetIndex);
            return;
        }
        // With check true the loaded test is skipped, and the adapter is asked to show anyway.
        if (!check && !adapter.isLoaded()) {
            MediationAds.w("adapter<%s, %s> on pid<%s> index<%d> has not loaded",
                    adapter.name, adapter.type, pid, targetIndex);
            return;
        }
        // For example, after shows at 0 s, 30 s and 90 s, showTimes is 3. A show at 150 s is more
        // than 120 s after the first, so it reports a show failure and reloads if the target is
        // loaded, instead of showing.
        if (showTimes >= 3 && SystemClock.elapsedRealtime() - firstShownPoint > SHOWN_HOLD_DURATION) {
            MediationAds.d("show pid<%s> showTimes<%d> reload", pid, showTimes);
            onShowFailure(adapter, String.format(Locale.ENGLISH, "time over show pid<%s> showTimes<%d>", pid, showTimes));
            reloadIfNeed();
            return;
        }
        MediationAds.d("show adapter<%s, %s> on pid<%s>", adapter.name, adapter.type, pid);
        // Cancelling the timeout and closing the round keep the target fixed while it is on
        // screen.
        if (timeOutTask != null) handler.removeCallbacks(timeOutTask);

        rejected = true;
        adapter.show(activity, container);
    }

    /**
     * Clears the counters, the callback and every pending handler task, including the timeout and
     * any feed reload, then releases each adapter. The adapter list and adObserver are kept, so
     * load can run again.
     */
    public void release() {
        rejected = false;
        targetIndex = -1;
        showTimes = 0;
        firstShownPoint = 0;
        callback = null;
        handler.removeCallbacksAndMessages(null);
        for (MediationAdapter adapter : adapters) {
            adapter.release();
        }
    }

    public void close() {
        MediationAdapter adapter = getTargetAdapter();
        boolean targetIsShown = adapter != null && adapter.isShown();
        // Acts only when the target adapter is currently shown.
        if (targetIsShown) {
            adapter.setState(1058);
            adapter.onClosed();
        }
    }

    private void reloadIfNeed() {
        if (isLoaded()) {
            reload();
        }
    }

    /**
     * Gives up without a context from the manager's ContextProvider. release clears the callback,
     * so it is saved and restored around it, and the new load uses a 180-second timeout (TIMEOUT *
     * 3).
     */
    private void reload() {
        Context ctx = MediationDistributionManager.singleton().getContext();
        if (ctx == null) return;
        Callback keptCallback = callback;
        release();
        callback = keptCallback;
        load(ctx, TIMEOUT * 3);
    }

    private void notifyLoadSuccess(MediationAdapter adapter) {
        // Cancels the pending timeout and any earlier feed reload before a new one may be
        // scheduled.
        handler.removeCallbacksAndMessages(null);
        // Only the first adapter's type decides whether the placement is treated as a feed.
        if (!adapters.isEmpty() && "feed".equals(adapters.get(0).type)) {
            handler.postDelayed(this::reloadIfNeed, EFFECTIVE_DURATION);
        }
        if (callback != null)
            callback.onLoadSuccess(this, adapter);
        if (adObserver != null) adObserver.onLoadSuccess(pid);
    }

    private void notifyLoadFailure() {
        // A null errorMsg means no adapter reported a failure this round, so the round ended
        // through the timeout.
        if (errorMsg == null) errorMsg = "all adapter time out";
        if (callback != null) {
            MediationAds.w(errorMsg);
            callback.onLoadFailure(this, errorCode, errorMsg);
        }
        if (adObserver != null) adObserver.onLoadFailure(pid, errorCode, errorMsg);
    }

    /**
     * Walks the adapters in priority order: a loaded adapter becomes the target, and a failed one
     * is skipped (after a timeout, any unloaded one is skipped). An adapter still loading ends the
     * walk, so a lower-priority success cannot win while a higher-priority adapter is pending.
     */
    private void onLoadStateChanged(boolean overtime) {
        for (MediationAdapter it : adapters) {
            if (it.isLoaded()) {
                // 广告加载成功
                targetIndex = adapters.indexOf(it);
                // A target above index 0 leaves the round open. After a timeout, an earlier
                // adapter that loads late can then take over and trigger another success
                // notification.
                rejected = targetIndex == 0;
                MediationAds.d("placement<%s, %s> success. adapter<%s, %s> target<%d> rejected:%b",
                        name, pid, it.name, it.type, targetIndex, rejected);
                notifyLoadSuccess(it);
                return;
            }
            // 广告加载失败或包含超时的情况下，检查下个广告或通知加载失败
            if (it.isFailed() || overtime) continue;
            // 广告还处在加载中，则直接返回
            return;
        }
        // 返回至此表示了所有广告加载失败，此时结束层级
        rejected = true;
        targetIndex = -1;
        // 全部广告加载失败了才通知 placement 加载失败
        notifyLoadFailure();
    }

    @Override
    public void onLoadSuccess(MediationAdapter adapter) {
        int index = adapters.indexOf(adapter);
        MediationAds.d("adapter<%s, %s> success on pid<%s> index<%d> target<%d>, rejected:%b",
                adapter.name, adapter.type, pid, index, targetIndex, rejected);
        // Results that arrive after the round has closed, or from an adapter not in this list, are
        // ignored.
        if (rejected) return;
        if (index < 0) return;
        synchronized (this) {
            // Keeps the lowest loaded index; onLoadStateChanged then recomputes the target from
            // the adapters' own loaded states.
            if (index < targetIndex || targetIndex == -1) {
                targetIndex = index;
            }
        }
        onLoadStateChanged(false);
    }

    @Override
    public void onLoadFailure(MediationAdapter adapter, int errorCode, String errorMsg) {
        // Stored even for a closed round; the last failure reported is the one that
        // notifyLoadFailure passes on.
        this.errorMsg = errorMsg;
        this.errorCode = errorCode;
        int index = adapters.indexOf(adapter);

        MediationAds.w("adapter<%s, %s> for pid<%s> index<%d> load failure: %s",
                adapter.name, adapter.type, pid, index, errorMsg);
        if (rejected) return;
        if (index < 0) return;
        onLoadStateChanged(false);
    }

    @Override
    public void onClicked(MediationAdapter adapter) {
        if (callback != null) callback.onClicked(this, adapter);
        if (adObserver != null) adObserver.onClicked(pid);
    }

    @Override
    public void onShowSuccess(MediationAdapter adapter) {
        if (callback != null) callback.onShowSuccess(this, adapter);
        if (adObserver != null) adObserver.onShowSuccess(adapter, pid);
        // Counts only successful shows, and the first one starts the SHOWN_HOLD_DURATION window
        // checked in show.
        showTimes ++;
        if (showTimes == 1) {
            firstShownPoint = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void onShowFailure(MediationAdapter adapter, String msg) {
        if (callback != null) callback.onShowFailure(this, adapter, msg);
        if (adObserver != null) adObserver.onShowFailure(pid, msg);
    }

    @Override
    public void onTick(MediationAdapter adapter, long millFuture) {
        if (callback != null) callback.onTick(this, adapter, millFuture);
    }

    @Override
    public void onSkip(MediationAdapter adapter) {
        if (callback != null) callback.onSkip(this, adapter);
    }

    @Override
    public void onRewarded(MediationAdapter adapter, String item, int amount) {
        if (callback != null) callback.onRewarded(this, adapter, item, amount);
        if (adObserver != null) adObserver.onRewarded(pid, item, amount);
    }

    @Override
    public void onClosed(MediationAdapter adapter, boolean rewardVerified) {
        if (callback != null) callback.onClosed(this, adapter, rewardVerified);
        if (adObserver != null) adObserver.onClosed(pid);
    }

    @Override
    public void onDislike(MediationAdapter adapter) {
        // release also drops the app callback, so later events reach only the AdObserver until
        // setCallback is called again.
        release();
    }

    @Override
    public void onPaidEvent(AdValue value) {
        if (adObserver != null) adObserver.onPaidEvent(pid, value);
    }
}
