/*
 * Routes ad operations, keyed by pid, to Placement objects supplied by an asynchronous
 * Configuration load. initialize starts at most one load at a time. onComplete receives the
 * placement map and wires each placement's adapters to their placement and to a shared observer
 * wrapper. It then initializes each distinct mediation adapter once and reports success to the
 * stored InitializationCallback after every one of them has succeeded. Until onComplete fills the
 * map, the per-pid calls find no placement and return false, null or nothing, most of them after
 * logging a warning. show adds a foreground-activity check for interstitial targets before
 * delegating to the placement.
 */
package com.dorvirix.mediation.sdk.distribution;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.dorvirix.mediation.sdk.distribution.observer.AdObserver;
import com.dorvirix.mediation.sdk.distribution.observer.AdValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Obtained only through singleton(); the private constructor prevents any other instance.
 */
class MediationDistributionManager implements Configuration.Callback {

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first call to singleton(), under
     * class-initialization locking.
     */
    private static class DistributionHolder {
        private static final MediationDistributionManager INSTANCE = new MediationDistributionManager();
    }

    public static MediationDistributionManager singleton() {
        return DistributionHolder.INSTANCE;
    }

    /**
     * Holds the callback from the most recent initialize call made before initialization finished;
     * a call made while a load is running replaces it, so only that caller hears the result.
     */
    private InitializationCallback callback;
    /**
     * Empty until onComplete copies the configuration's map in, and every per-pid method looks its
     * placement up here.
     */
    private final Map<String, Placement> placements = new HashMap<>();
    /**
     * Set only when onComplete receives a non-null map, so a failed configuration load lets
     * initialize try again.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Stops a second Configuration load from starting while one is in flight; onComplete clears it
     * whether or not placements arrived.
     */
    private final AtomicBoolean initializing = new AtomicBoolean(false);
    private ContextProvider contextProvider;
    /**
     * Selects the interstitial check in show: 1 requires any foreground activity, 2 requires the
     * foreground activity to be the one passed to show, and any other value skips the check.
     */
    private int showCheckMode = 1;
    /**
     * Captured by initialize and pushed into every adapter in onComplete.
     */
    private boolean downloadDirectly;

    private MediationDistributionManager() {
    }

    public boolean isInitialized() {
        return initialized.get();
    }

    /**
     * Reports success at once if already initialized; otherwise stores the callback and, unless a
     * load is already running, starts a Configuration load that reports back through onComplete.
     */
    public void initialize(Context context, String appId, String appKey, boolean dev, boolean downloadDirectly, InitializationCallback callback) {
        if (isInitialized()) {
            if (callback != null) callback.onSuccess();
            return;
        }
        this.callback = callback;
        if (initializing.get()) return;
        initializing.set(true);
        this.downloadDirectly = downloadDirectly;
        new Configuration().load(context, appId, appKey, dev, true, this);
    }

    public void setContextProvider(ContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Returns null when no ContextProvider is set, and Placement.reload then skips reloading.
     */
    public Context getContext() {
        if (contextProvider == null) {
            return null;
        }
        return contextProvider.getCurrentContext();
    }

    public void setAdObserver(AdObserver observer) {
        wrapAdObserver.setAdObserver(observer);
    }

    public void setCallback(String pid, Callback callback) {
        Placement placement = placements.get(pid);
        if (placement == null) {
            MediationAds.w("can not found pid for %s on set callback", pid);
            return;
        }
        placement.setCallback(callback);
    }

    public Callback getCallback(String pid) {
        Placement placement = placements.get(pid);
        if (placement == null) {
            MediationAds.w("can not found pid for %s on set callback", pid);
            return null;
        }
        return placement.getCallback();
    }

    public void setChannelID(String pid, int channelID) {
        Placement placement = placements.get(pid);
        if (placement == null) {
            MediationAds.w("can not found pid for %s on set channel id", pid);
            return;
        }
        placement.setChannelID(channelID);
    }

    public void setShowCheckMode(int showCheckMode) {
        this.showCheckMode = showCheckMode;
    }

    public boolean has(String pid) {
        return placements.get(pid) != null;
    }

    /**
     * Returns true as soon as the placement is found, not when the ad loads; the outcome arrives
     * later through the placement's Callback.
     */
    public boolean load(String pid, Context context) {
        Placement placement = placements.get(pid);
        if (placement == null) {
            MediationAds.w("can not found pid for %s on load", pid);
            return false;
        }
        placement.load(context);
        return true;
    }

    /**
     * time is in seconds and is passed straight to Placement.load, where zero or a negative value
     * arms no timeout.
     */
    public boolean load(String pid, Context context, float time) {
        Placement placement = placements.get(pid);
        if (placement == null) {
            MediationAds.w("can not found pid for %s on load use timeout", pid);
            return false;
        }
        placement.load(context, time);
        return true;
    }

    public boolean isLoaded(String pid) {
        Placement placement = placements.get(pid);
        if (placement == null) {
            MediationAds.w("can not found pid for %s on check loaded", pid);
            return false;
        }
        return placement.isLoaded();
    }

    public boolean isFailed(String pid) {
        Placement placement = placements.get(pid);
        if (placement == null) {
            MediationAds.w("can not found pid for %s on check failed", pid);
            return false;
        }
        return placement.isFailed();
    }

    public boolean isShown(String pid) {
        Placement placement = placements.get(pid);
        if (placement == null) {
            MediationAds.w("can not found pid for %s on check shown", pid);
            return false;
        }
        return placement.isShown();
    }

    /**
     * Without a loaded target, adapter is null, so the interstitial check is skipped and
     * Placement.show logs and returns. If the check fails, the placement's callback gets
     * onShowFailure with the rule's message and nothing is shown.
     */
    public void show(String pid, Activity showActivity, ViewGroup container, boolean check) {
        Placement placement = placements.get(pid);
        if (placement == null) {
            MediationAds.w("can not found pid for %s on show", pid);
            return;
        }

        MediationAdapter adapter = placement.getTargetAdapter();
        boolean validatedShow = true;
        String errMsg = null;
        if ("interstitial".equals(adapter == null ? null : adapter.type)) {
            switch (showCheckMode) {
                case 1:
                    validatedShow = contextProvider.getForegroundActivity() != null;
                    errMsg = "foregroundActivity is null";
                    break;
                case 2:
                    validatedShow = contextProvider.getForegroundActivity() == showActivity;
                    errMsg = "foregroundActivity != showActivity";
                    break;
            }
        }
        // errMsg holds the rule's message even when the check passes, so this log shows which rule
        // ran.
        MediationAds.d("show pid<%s> errMsg<%s>", pid, errMsg);
        if (validatedShow) placement.show(showActivity, container, check);
        else {
            Callback callback = placement.getCallback();
            if (callback != null) {
                callback.onShowFailure(placement, adapter, errMsg);
            }
        }
    }

    /**
     * An unknown pid is ignored without a warning.
     */
    public void release(String pid) {
        Placement placement = placements.get(pid);
        if (placement == null) return;
        placement.release();
    }

    @Override
    public void onComplete(Context context, Map<String, Placement> placements) {
        MediationAds.d("initialize configuration complete.");
        if (placements == null) {
            initializing.set(false);
            return;
        }
        // Clearing first means placements from an earlier configuration do not survive.
        this.placements.clear();
        this.placements.putAll(placements);
        initializing.set(false);
        initialized.set(true);
        MediationAds.d("initialize placements.");

        // Adapters are deduplicated by mediationId so each network is initialized once. For
        // example, placement A with ids 1 and 2 and placement B with ids 2 and 3 give three
        // adapters, each the first instance seen for its id.
        List<MediationAdapter> adapters = new ArrayList<>();
        for (Placement placement : placements.values()) {
            placement.setAdObserver(wrapAdObserver);
            for (MediationAdapter adapter : placement.getAdapters()) {
                // Every adapter, duplicates included, gets the download setting and reports its
                // events to the placement that owns it.
                adapter.setDownloadDirectly(downloadDirectly);
                adapter.setCallback(placement);
                boolean exist = false;
                for (MediationAdapter ap : adapters) {
                    if (adapter.mediationId == ap.mediationId) {
                        exist = true;
                        break;
                    }
                }
                if (!exist) adapters.add(adapter);
            }
        }
        // initialized is already true here, so a later initialize reports success straight away.
        if (adapters.isEmpty()) {
            MediationAds.e("no adapters in configuration.");
            if (callback != null) callback.onFailure("no adapters in configuration.");
            return;
        }
        // Only the first distinct adapter sets up the cache pool, and it receives all placements.
        MediationAdapter ap = adapters.get(0);
        ap.setupCachePool(placements.values());
        final int size = adapters.size();
        MediationAds.d("initialize %d adapters.", size);
        // Counts successes only: with size 3, the stored callback fires on the third onSuccess,
        // and again on any further ones.
        AdapterInitializationCallback callback = new AdapterInitializationCallback() {
            private int count;

            @Override
            public void onSuccess(MediationAdapter adapter) {
                count++;
                MediationAds.d("    %s %s adapter at %d initialized.",
                        adapter.name, adapter.type, count);
                if (count >= size && MediationDistributionManager.this.callback != null)
                    MediationDistributionManager.this.callback.onSuccess();
            }
        };
        for (MediationAdapter adapter : adapters) {
            MediationAds.d("    initialize adapter %s %s.",
                    adapter.name, adapter.type);
            adapter.initialize(context, callback);
        }
    }

    /**
     * A single fixed object is handed to every placement, so setAdObserver can swap or clear the
     * app's observer later without rewiring the placements. Each event is dropped while no
     * observer is set.
     */
    private static class WrapAdObserver implements AdObserver {

        private AdObserver adObserver;

        private void setAdObserver(AdObserver adObserver) {
            this.adObserver = adObserver;
        }

        @Override
        public void onRequest(String pid) {
            if (adObserver != null) adObserver.onRequest(pid);
        }

        @Override
        public void onPaidEvent(String pid, AdValue value) {
            if (adObserver != null) adObserver.onPaidEvent(pid, value);
        }

        @Override
        public void onLoadSuccess(String pid) {
            if (adObserver != null) adObserver.onLoadSuccess(pid);
        }

        @Override
        public void onLoadFailure(String pid, int code, String msg) {
            if (adObserver != null) adObserver.onLoadFailure(pid, code, msg);
        }

        @Override
        public void onClicked(String pid) {
            if (adObserver != null) adObserver.onClicked(pid);
        }

        @Override
        public void onShowSuccess(MediationAdapter adapter, String pid) {
            if (adObserver != null) adObserver.onShowSuccess(adapter, pid);
        }

        @Override
        public void onShowFailure(String pid, String msg) {
            if (adObserver != null) adObserver.onShowFailure(pid, msg);
        }

        @Override
        public void onClosed(String pid) {
            if (adObserver != null) adObserver.onClosed(pid);
        }

        @Override
        public void onRewarded(String pid, String item, int amount) {
            if (adObserver != null) adObserver.onRewarded(pid, item, amount);
        }
    }

    /**
     * Created together with the manager, so it already exists when onComplete hands it to the
     * placements.
     */
    private final WrapAdObserver wrapAdObserver = new WrapAdObserver();
}
