/*
 * Shared base for AdMob-backed mediation adapters. It starts the Mobile Ads SDK once for all
 * instances and reports completion to every instance that asked. Static flags and a pending list
 * are shared across instances. initialize either answers immediately, queues the caller behind a
 * start already in progress, or begins the start itself. Before the SDK is initialized, initialize
 * sets GDPR consent for AdColony, applies a request configuration, and mutes app audio. The class
 * also registers cacheable unit ids with AdPoolManager and builds requests with AppLovin audio
 * muted.
 */
package com.dorvirix.mediation.sdk.adapter;

import android.content.Context;

import com.adcolony.sdk.AdColonyAppOptions;
import com.applovin.mediation.AppLovinExtras;
import com.applovin.mediation.ApplovinAdapter;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.dorvirix.mediation.sdk.distribution.AdapterInitializationCallback;
import com.dorvirix.mediation.sdk.distribution.MediationAdapter;
import com.dorvirix.mediation.sdk.distribution.MediationAds;
import com.dorvirix.mediation.sdk.distribution.Placement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

abstract class AdmobAdapter extends MediationAdapter implements OnInitializationCompleteListener {
    /**
     * These static fields are read and written from initialize and the SDK completion callback.
     * They have no synchronization.
     */
    private static boolean initialized;
    private static boolean initializing;
    private static final List<AdmobAdapter> pendingAdapters = new ArrayList<>();

    /**
     * Each instance keeps only its most recent callback, so a second initialize call before
     * completion replaces the first one.
     */
    private AdapterInitializationCallback callback;

    public AdmobAdapter(int priority, String auth, String id, String tag) {
        super(priority, auth, id, tag);
    }

    /**
     * Walks every adapter in every placement. Only cacheable AdMob adapters have their unit id
     * added to the pool for their type.
     */
    @Override
    public void setupCachePool(Collection<Placement> placements) {
        AdPoolManager poolManager = AdPoolManager.getInstance();
        for (Placement placement : placements) {
            for (MediationAdapter adapter : placement.getAdapters()) {
                if ((adapter instanceof AdmobAdapter) && adapter.isCacheAble()) {
                    poolManager.addCachePoolId(adapter.getType(), adapter.getUnitId());
                }
            }
        }
    }

    @Override
    public final void initialize(Context context, AdapterInitializationCallback callback) {
        if (initialized) {
            callback.onSuccess(this);
            return;
        }

        // Stored even while a start is pending. Completion is reported to every instance that
        // called initialize before it completed.
        this.callback = callback;
        // The list is checked first, so an instance that calls initialize repeatedly is queued
        // only once.
        if (!pendingAdapters.contains(this)) {
            pendingAdapters.add(this);
        }
        if (initializing) {
            return;
        }

        // Only the first caller reaches this point. Until completion, later callers are only
        // queued.
        initializing = true;
        RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
        // Test device ids are registered only in debuggable builds.
        if (MediationAds.isDebuggable()) {
            builder.setTestDeviceIds(Arrays.asList("EEF849DCD56F1B8421BDF8F31758C826"));
        }
        // Consent is applied before MobileAds.initialize, so the AdColony options are in place
        // when mediation starts.
        setAdColonyGDPRConsent(isConsentPrivacy());
        MobileAds.setRequestConfiguration(builder.build());
        MobileAds.initialize(context, this);
        MobileAds.setAppMuted(true);
    }

    private void setAdColonyGDPRConsent(boolean consent) {
        AdColonyAppOptions options = AdColonyMediationAdapter.getAppOptions();
        options.setPrivacyFrameworkRequired(AdColonyAppOptions.GDPR, true);
        options.setPrivacyConsentString(AdColonyAppOptions.GDPR, consent ? "1" : "0");
    }

    /**
     * Logs each mediation adapter's state, then decides success from the Mobile Ads entry alone.
     */
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        Map<String, AdapterStatus> statusMap = status.getAdapterStatusMap();
        for (Map.Entry<String, AdapterStatus> entry : statusMap.entrySet()) {
            AdapterStatus adapterStatus = entry.getValue();
            MediationAds.i("adapter<%s> is %sready, %s, %s", entry.getKey(),
                    (adapterStatus.getInitializationState() == AdapterStatus.State.READY ? "" : "not "),
                    adapterStatus.getDescription(),
                    adapterStatus.getLatency());
        }

        AdapterStatus adapterStatus = statusMap.get("com.google.android.gms.ads.MobileAds");
        initializing = false;
        // If the SDK is not ready, initializing is cleared while the pending list and callbacks
        // are kept. No callback is called, and the next initialize call starts a new attempt.
        initialized = adapterStatus != null && adapterStatus.getInitializationState() == AdapterStatus.State.READY;
        if (initialized) {
            // The list is copied and cleared before callbacks run. A callback that calls
            // initialize again then sees initialized set and is answered at once, without touching
            // the list being iterated.
            List<AdmobAdapter> adapters = new ArrayList<>(pendingAdapters);
            pendingAdapters.clear();
            for (AdmobAdapter adapter : adapters) {
                if (adapter.callback != null) {
                    adapter.callback.onSuccess(adapter);
                }
            }
        }
    }

    @Override
    public final String getVersion() {
        return MobileAds.getVersion().toString();
    }

    /**
     * Every request carries AppLovin extras with audio muted.
     */
    protected AdRequest createRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addNetworkExtrasBundle(ApplovinAdapter.class,
                new AppLovinExtras.Builder().setMuteAudio(true).build());
        return builder.build();
    }

    /**
     * Maps AdRequest error codes to short text. Any other code, including 0, gives "Unknown".
     */
    protected final String getErrorMessage(int errorCode) {
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                return "Internal error";
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                return "Invalid request";
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                return "Network error";
            case AdRequest.ERROR_CODE_NO_FILL:
                return "No fill";
            default:
                return "Unknown";
        }
    }
}
