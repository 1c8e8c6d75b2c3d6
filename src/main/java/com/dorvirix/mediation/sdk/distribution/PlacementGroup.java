/*
 * Keeps a set of ad placements cycling through pools. Idle placements wait in idlePools, and
 * loadNow moves one into requestingPools and starts its load. The shared callback then moves it to
 * usablePools on success, or schedules a delayed reload on failure. show takes the oldest usable
 * placement, or waits for one through usablePoolLiveData, and then refills the group by reloading
 * failed placements at once and preloading one more. Closing, or failing to show, releases a
 * placement and returns it to idlePools, and each event is passed on to the app's SimpleCallback
 * without the placement argument.
 */
package com.dorvirix.mediation.sdk.distribution;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.lang.ref.SoftReference;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Queue;

public class PlacementGroup {
    /**
     * Runs the delayed reloads on the main thread; show cancels all of its pending tasks with
     * removeCallbacksAndMessages(null).
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * addPlacement sets this one instance on every placement, so each event arrives with its
     * placement, moves it between pools and is then forwarded to simpleCallback.
     */
    private final Callback callback = new SimpleCallback() {
        @Override
        public void onLoadSuccess(Placement placement, MediationAdapter adapter) {
            // A success drops the failure count, so the next failure starts the backoff from zero
            // again.
            retryMap.remove(placement);
            requestingPools.remove(placement);
            usablePools.add(placement);
            usablePoolLiveData.postValue(usablePools);
            if (simpleCallback != null) simpleCallback.onLoadSuccess(adapter);
        }

        @Override
        public void onLoadFailure(Placement placement, int errorCode, String errorMessage) {
            // The failed placement goes back to neither idlePools nor usablePools; only retryMap
            // and the pending reload track it.
            requestingPools.remove(placement);
            // num is the count before this failure, so the first failure gets a delay of 0 and
            // reloads straight away.
            Integer num = retryMap.get(placement);
            if (num == null) num = 0;
            retryMap.put(placement, num + 1);
            // The cap bounds only the delay, not the stored count: num 1 waits 5 s, num 2 waits 20
            // s, and from num 8 on the wait stays at 5*8*8 = 320 s.
            if (num > 8) num = 8;
            handler.postDelayed(() -> {
                // 持续重试
                if (contextReference != null) {
                    // contextReference is set only by load and holds the application context
                    // softly, so the reload is skipped if load never ran or the context was
                    // collected.
                    Context ctx = contextReference.get();
                    if (ctx != null) loadNow(ctx, placement);
                }
            }, 5 * num * num * 1000L);
            if (simpleCallback != null)
                simpleCallback.onLoadFailure(errorCode, errorMessage);
        }

        @Override
        public void onShowFailure(Placement placement, MediationAdapter adapter, String errorMessage) {
            placement.release();
            idlePools.add(placement);
            if (simpleCallback != null)
                simpleCallback.onShowFailure(adapter, errorMessage);
        }

        @Override
        public void onClosed(Placement placement, MediationAdapter adapter, boolean finished) {
            // 释放显示时所使用的的资源
            placement.release();
            idlePools.add(placement);
            if (simpleCallback != null)
                simpleCallback.onClosed(adapter, finished);
        }

        @Override
        public void onShowSuccess(Placement placement, MediationAdapter adapter) {
            if (simpleCallback != null)
                simpleCallback.onShowSuccess(adapter);
        }

        @Override
        public void onClicked(Placement placement, MediationAdapter adapter) {
            if (simpleCallback != null) simpleCallback.onClicked(adapter);
        }

        @Override
        public void onRewarded(Placement placement, MediationAdapter adapter, String type, int amount) {
            if (simpleCallback != null) simpleCallback.onRewarded(adapter, type, amount);
        }

        @Override
        public void onSkip(Placement placement, MediationAdapter adapter) {
            if (simpleCallback != null) simpleCallback.onSkip(adapter);
        }

        @Override
        public void onTick(Placement placement, MediationAdapter adapter, long totalTimeInMillis) {
            if (simpleCallback != null) simpleCallback.onTick(adapter, totalTimeInMillis);
        }
    };
    /**
     * Placements that are not loading, not loaded and not awaiting a retry; load takes them from
     * the head in FIFO order.
     */
    private final Queue<Placement> idlePools = new ArrayDeque<>();
    private final HashSet<Placement> requestingPools = new HashSet<>();
    private final Queue<Placement> usablePools = new ArrayDeque<>();
    private final MediatorLiveData<Queue<Placement>> usablePoolLiveData = new MediatorLiveData<>();
    /**
     * Failures per placement since its last success or the last show; sets the backoff delay and
     * lists the placements that show reloads at once.
     */
    private final HashMap<Placement, Integer> retryMap = new HashMap<>();
    private final HashSet<String> pidKeys = new HashSet<>();
    private SimpleCallback simpleCallback;
    private float timeout = 60;
    private SoftReference<Context> contextReference;

    /**
     * 添加占位聚合类
     *
     * @param placement 占位聚合类
     */
    public void addPlacement(Placement placement) {
        // The placement starts idle, so it loads only once preLoad asks for more.
        idlePools.add(placement);
        placement.setCallback(callback);
        pidKeys.add(placement.getPid());
    }

    /**
     * 聚合类中是否包含
     *
     * @param pid 聚合类中是否包含
     */
    public boolean contains(String pid) {
        return pidKeys.contains(pid);
    }

    /**
     * 设置回调
     *
     * @param simpleCallback 简单的回调
     */
    public void setCallback(SimpleCallback simpleCallback) {
        this.simpleCallback = simpleCallback;
    }

    public SimpleCallback getCallback() {
        return simpleCallback;
    }

    public void setChannelID(int channelID) {
    }

    /**
     * 设置超时时间
     *
     * @param timeout 设置超时时间
     */
    public void setTimeout(float timeout) {
        this.timeout = timeout;
    }

    /**
     * 是否加载完成
     *
     * @return 是否加载完成
     */
    public boolean isLoaded() {
        return !usablePools.isEmpty();
    }

    /**
     * 预加载
     *
     * @param context 上下文
     * @param poolNum 预加载数量
     */
    public void preLoad(Context context, int poolNum) {
        // Loads only the shortfall: for poolNum 2 with one usable and one requesting, p is 0 and
        // nothing starts, and a negative p starts nothing either. Once idlePools runs out, the
        // remaining iterations do nothing.
        int p = poolNum - usablePools.size() - requestingPools.size();
        for (int i = 0; i < p; i++) load(context);
    }

    private void load(Context context) {
        // Kept for the delayed reloads in the failure callback, which receive no context of their
        // own.
        contextReference = new SoftReference<>(context.getApplicationContext());
        Placement p = idlePools.poll();
        if (p == null) return;
        loadNow(context, p);
    }

    private void loadNow(Context context, Placement p) {
        // Marks the placement as requesting before loading, so the callback finds it in
        // requestingPools to remove.
        requestingPools.add(p);
        p.load(context, timeout);
    }

    /**
     * 显示
     *
     * @param activity        activity
     * @param container       如果是Banner和原生,需要这个容器
     * @param waitForLoadDone 是否等待这个广告加载完成
     */
    public void show(AppCompatActivity activity, ViewGroup container, boolean waitForLoadDone) {
        // If nothing is loaded and waitForLoadDone is false, nothing is shown, but the refill
        // steps below still run.
        Placement placement = usablePools.poll();
        if (placement == null) {
            // Waits for a value with a usable placement, then unregisters and calls show() with waiting off,
            // so observers never chain. The observer is bound to the activity and is dropped if
            // the activity is destroyed first.
            if (waitForLoadDone)
                usablePoolLiveData.observe(activity, new Observer<Queue<Placement>>() {
                    @Override
                    public void onChanged(Queue<Placement> pools) {
                        if (pools.isEmpty()) return;
                        usablePoolLiveData.removeObserver(this);
                        show(activity, container, false);
                    }
                });
        } else {
            placement.show(activity, container, false);
            // Releases the shown placement when the activity is destroyed, even if it was never
            // closed, unless it is loading or loaded again.
            activity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY && !usablePools.contains(placement)
                        && !requestingPools.contains(placement)) {
                    placement.release();
                }
            });
        }
        // Refill: placements that failed and are not loading again are reloaded now instead of
        // waiting out their backoff.
        Context ctx = activity.getApplicationContext();
        // 立即加载那些加载失败的
        for (Placement p : retryMap.keySet()) if (!requestingPools.contains(p)) loadNow(ctx, p);
        // Every pending delayed reload belongs to a placement that was just reloaded, so all are
        // cancelled, and the counts are reset so the next failure waits 0 s.
        handler.removeCallbacksAndMessages(null);
        retryMap.clear();
        // Starts one more load only if, after this poll, nothing is usable or requesting.
        preLoad(ctx, 1);
    }
}
