/*
 * Loads and shows a full-screen Google Mobile Ads interstitial, optionally sharing loaded ads
 * through AdPoolManager. setExtras fixes cacheAble, which decides whether a loaded ad goes to the
 * pool or stays in this adapter, so it must run before loadInternal. The load callback reports
 * success or failure. show takes the held ad or polls one from the pool, attaches the shared
 * full-screen callback and paid listener, and presents it. The full-screen callback then drives
 * the show-success, show-failure, dismissal and impression states.
 */
package com.dorvirix.mediation.sdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.dorvirix.mediation.sdk.distribution.MediationAds;
import com.dorvirix.mediation.sdk.distribution.observer.AdValue;

import java.util.Map;

class AdmobInterstitial extends AdmobAdapter {

    /**
     * Copied from isCacheAble whenever extras are set. When it is true, a load can be satisfied
     * from the shared pool and loaded ads are offered to it.
     */
    private boolean cacheAble;
    private InterstitialAd interstitialAd;

    /**
     * One callback instance serves every ad this adapter shows, whether the ad came from a direct
     * load or from the pool.
     */
    private final FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            setState(66);
            onShowFailure(adError.getMessage());
        }

        @Override
        public void onAdShowedFullScreenContent() {
            setState(34);
            onShowSuccess();
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            setState(1058);
            onClosed();
        }

        @Override
        public void onAdImpression() {
            setState(802);
        }
    };

    public AdmobInterstitial(int type, String pid, String name, String vendor) {
        super(type, pid, name, vendor);
    }

    @Override
    public void setExtras(Map<String, Object> extras) {
        super.setExtras(extras);
        cacheAble = isCacheAble();
    }

    @Override
    public void loadInternal(final Context context, String pid) {
        release();
        if (cacheAble) {
            AdPoolManager pool = AdPoolManager.getInstance();
            // A pool entry counts as loaded at once, with no network request. The ad is only taken
            // out of the pool later, when show polls it.
            if (pool.haveAdCache(this)) {
                onAdLoadSuccess();
                return;
            }
        }

        InterstitialAdLoadCallback listener = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The ad is kept locally when caching is off or the pool refuses it, and only then
                // are the callbacks attached here. A pooled ad gets its callbacks in show instead,
                // and the load is reported as a success either way.
                if (!cacheAble || !AdPoolManager.getInstance().put(AdmobInterstitial.this, interstitialAd)) {
                    AdmobInterstitial.this.interstitialAd = interstitialAd;
                    interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                    interstitialAd.setOnPaidEventListener(adValue ->
                            onPaidEvent(new AdValue(adValue.getCurrencyCode(), adValue.getValueMicros(), adValue.getPrecisionType())));
                }
                String className = interstitialAd.getResponseInfo().getMediationAdapterClassName();
                MediationAds.i("%s on %s interstitial loaded, adapter: %s", AdmobInterstitial.this.pid, AdmobInterstitial.this.name,
                        className == null ? "unknown" : className);
                onAdLoadSuccess();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                String msg = loadAdError.getMessage();
                MediationAds.e("adapter<%s, %s> load failure: %d, %s", name, type, loadAdError.getCode(), msg);
                setState(4);
                onLoadFailure(loadAdError.getCode(), msg);
            }
        };

        InterstitialAd.load(context, pid, createRequest(), listener);
    }

    private void onAdLoadSuccess() {
        setState(2);
        onLoadSuccess();
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        setState(18);
        // The pool is consulted only when nothing is held locally and caching is on. A polled ad
        // needs the callback and paid listener attached here because the load path skipped them
        // for pooled ads.
        if (this.interstitialAd == null && cacheAble) {
            this.interstitialAd = AdPoolManager.getInstance().poll(activity, this, InterstitialAd.class);
            if (this.interstitialAd != null) {
                this.interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                this.interstitialAd.setOnPaidEventListener(adValue ->
                        onPaidEvent(new AdValue(adValue.getCurrencyCode(), adValue.getValueMicros(), adValue.getPrecisionType())));
            }
        }

        // This covers both a missing local ad and an empty pool.
        if (interstitialAd == null) {
            setState(66);
            onShowFailure("adapter<" + name + "," + type + "> has not ready");
            return;
        }

        try {
            // Show success and dismissal are reported later through fullScreenContentCallback, not
            // here.
            interstitialAd.show(activity);
        } catch (Exception e) {
            setState(66);
            onShowFailure(e.getMessage());
        }
    }

    @Override
    public void releaseInternal() {
        // Only drops the local reference; nothing here touches the pool.
        interstitialAd = null;
    }
}
