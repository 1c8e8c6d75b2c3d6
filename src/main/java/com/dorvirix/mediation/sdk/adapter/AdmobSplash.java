/*
 * Loads and shows a Google Mobile Ads app-open ad as a splash for the mediation layer.
 * loadInternal reads and bounds the orientation extra, then requests the ad. On success it stores
 * the ad and wires paid-event and full-screen listeners that map each outcome to a state number
 * and a base-adapter hook. show presents the stored ad and reports a missing ad or a thrown
 * exception as a show failure. releaseInternal drops the ad, so show only works between a
 * successful load and a release.
 */
package com.dorvirix.mediation.sdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.dorvirix.mediation.sdk.distribution.MediationAds;

class AdmobSplash extends AdmobAdapter {

    /**
     * Set only on a successful load and cleared by releaseInternal.
     */
    private AppOpenAd splashAd;

    public AdmobSplash(int id, String reference, String platform, String type) {
        super(id, reference, platform, type);
    }

    @Override
    public void loadInternal(Context context, String unitId) {
        // 1: portrait, 2: landscape
        int orientation = 1;
        // The extra must be a String such as "2". A non-String or non-numeric value is logged, and
        // the default stays.
        if (extras.containsKey("orientation")) {
            try {
                Object orientationObject = extras.get("orientation");
                if (orientationObject != null) {
                    orientation = Integer.parseInt((String)orientationObject);
                }
            } catch (Exception e) {
                MediationAds.w(e, "%s on %s obtain orientation error.", name, pid);
            }
        }
        // Any other number falls back to 1; for example "3" becomes 1.
        if (orientation != 1 && orientation != 2) {
            orientation = 1;
        }

        AppOpenAd.load(context, unitId, createRequest(), orientation, new AppOpenAd.AppOpenAdLoadCallback() {

            @Override
            public void onAdLoaded(AppOpenAd ad) {
                splashAd = ad;
                ad.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        // The outer class is named explicitly, because inside this listener a bare
                        // onPaidEvent would call the listener's own method.
                        AdmobSplash.this.onPaidEvent(new com.dorvirix.mediation.sdk.distribution.observer.AdValue(adValue.getCurrencyCode(), adValue.getValueMicros(), adValue.getPrecisionType()));
                    }
                });
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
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
                        // An impression only sets a state; no base hook is fired.
                        setState(802);
                    }

                });
                String adapter = ad.getResponseInfo().getMediationAdapterClassName();
                MediationAds.i("%s on %s splash loaded, adapter: %s", pid, name, (adapter == null ? "unknown" : adapter));
                // Listeners are attached before success is reported, so a show started from
                // onLoadSuccess already has its callbacks in place.
                setState(2);
                onLoadSuccess();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Nothing is logged here; the Google code and message go straight to
                // onLoadFailure.
                setState(4);
                onLoadFailure(loadAdError.getCode(), loadAdError.getMessage());
            }
        });
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // There is no state guard here, unlike the rewarded adapter, so each call with a stored ad
        // shows it again.
        if (splashAd == null) {
            setState(66);
            onShowFailure("adapter<" + mediationId + "," + name + "," + type + "> has not ready");
            return;
        }
        try {
            splashAd.show(activity);
        } catch (Exception e) {
            setState(66);
            onShowFailure(e.getMessage());
        }
    }

    @Override
    public void releaseInternal() {
        // After release, show reports "not ready" until the next successful load.
        splashAd = null;
    }

}
