/*
 * Loads and shows a Google Mobile Ads rewarded ad for the mediation layer. The "style" extra picks
 * either a standard rewarded ad or a rewarded interstitial. loadInternal reads the style, then one
 * of two loaders requests the ad; its callback stores the ad, attaches paid-event and full-screen
 * listeners, and reports success or failure through the base adapter. show reads the same style
 * field to pick which stored ad to present. Each outcome sets a state number and fires the
 * matching base-class hook, and the reward listener given at show time forwards the reward type
 * and amount.
 */
package com.dorvirix.mediation.sdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.dorvirix.mediation.sdk.distribution.MediationAds;

class AdmobRewardVideo extends AdmobAdapter {

    /**
     * Filled only by the standard loader; show reads it when style is not 1.
     */
    private RewardedAd rewardedAd;
    /**
     * Filled only by the rewarded interstitial loader; show reads it when style is 1.
     */
    private RewardedInterstitialAd interstitialAd;
    /**
     * Starts at 0 and keeps its last parsed value across loads, so a later load without the extra
     * reuses the earlier style.
     */
    private int style;

    public AdmobRewardVideo(int id, String reference, String platform, String type) {
        super(id, reference, platform, type);
    }

    @Override
    public void loadInternal(Context context, String unitId) {
        // The extra must be a String: "1" gives style 1. A non-numeric text or a non-String value
        // throws; the error is logged and style keeps its previous value.
        if (extras.containsKey("style")) {
            try {
                Object styleObject = extras.get("style");
                if (styleObject != null) {
                    style = Integer.parseInt((String)styleObject);
                }
            } catch (Exception e) {
                MediationAds.w(e, "%s on %s obtain style error.", name, pid);
            }
        }

        if (style == 1) {
            loadRewardedInterstitial(context, unitId);
        } else {
            loadRewardedNormal(context, unitId);
        }

    }


    private void loadRewardedInterstitial(Context context, String unitId) {
        // The callback fires later, so the result reaches callers only through the state and hooks
        // set inside it, not through a return value.
        RewardedInterstitialAd.load(context, unitId, createRequest(), new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedInterstitialAd ad) {
                // A null adapter class name is logged as "unknown" instead of printing null.
                String adapter = ad.getResponseInfo().getMediationAdapterClassName();
                MediationAds.i("%s on %s rewarded interstitial loaded, adapter: %s", pid, name, (adapter == null ? "unknown" : adapter));
                interstitialAd = ad;
                // Each Google paid value is converted into the SDK's own AdValue, carrying
                // currency, micro-units and precision type, before it reaches onPaidEvent.
                ad.setOnPaidEventListener(value -> onPaidEvent(new com.dorvirix.mediation.sdk.distribution.observer.AdValue(value.getCurrencyCode(), value.getValueMicros(), value.getPrecisionType())));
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

                });
                // Listeners are attached before success is reported, so a show started from
                // onLoadSuccess already has its callbacks in place.
                setState(2);
                onLoadSuccess();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                String message = loadAdError.getMessage();
                MediationAds.e("adapter<%s, %s> load failure: %s", name, type, message);
                // On failure the ad field keeps its old value; the Google error code and message
                // go to onLoadFailure.
                setState(4);
                onLoadFailure(loadAdError.getCode(), message);
            }
        });
    }

    private void loadRewardedNormal(Context context, String unitId) {
        RewardedAd.load(context, unitId, createRequest(), new RewardedAdLoadCallback() {

            @Override
            public void onAdLoaded(com.google.android.gms.ads.rewarded.RewardedAd ad) {
                rewardedAd = ad;
                String adapter = ad.getResponseInfo().getMediationAdapterClassName();
                MediationAds.i("%s on %s rewarded loaded, adapter: %s", pid, name, (adapter == null ? "unknown" : adapter));
                ad.setOnPaidEventListener(value -> onPaidEvent(new com.dorvirix.mediation.sdk.distribution.observer.AdValue(value.getCurrencyCode(), value.getValueMicros(), value.getPrecisionType())));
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

                });
                setState(2);
                onLoadSuccess();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                String message = loadAdError.getMessage();
                // This log line also includes mediationId, unlike the interstitial loader's
                // failure log.
                MediationAds.e("adapter<%s,%s,%s> load failure: %s", mediationId, name, type, message);
                setState(4);
                onLoadFailure(loadAdError.getCode(), message);
            }

        });
    }

    /**
     * Nothing is released here; both ad fields keep their values.
     */
    @Override
    public void releaseInternal() {

    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // The first call sets state 18 below, so every later call returns with no callback while
        // the state stays at 18 or higher. The load states 2 and 4 are below that bar.
        if (getState() >= 18) {
            return;
        }
        setState(18);
        // A missing, finishing or destroyed activity cannot host the full-screen ad, so the show
        // fails here before the SDK is called.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            setState(66);
            onShowFailure("activity is finishing or destroyed");
            return;
        }
        if (style == 1) {
            showRewardedInterstitial(activity, container);
        } else {
            showRewardedNormal(activity, container);
        }
    }

    private void showRewardedInterstitial(Activity activity, ViewGroup container) {
        // Reached when no rewarded interstitial has loaded yet. It is reported as a show failure
        // rather than thrown.
        if (interstitialAd == null) {
            setState(66);
            onShowFailure("adapter<" + name + "," + type + "> has not ready");
            return;
        }
        try {
            interstitialAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem item) {
                    // The SDK calls this when the user earns the reward; type and amount are
                    // passed on unchanged from the RewardItem.
                    onRewarded(item.getType(), item.getAmount());
                }
            });
        } catch (Exception e) {
            // An exception thrown synchronously by show becomes a show failure carrying its
            // message.
            setState(66);
            onShowFailure(e.getMessage());
        }
    }

    private void showRewardedNormal(Activity activity, ViewGroup container) {
        // Reached when no standard rewarded ad has loaded yet. It is reported the same way as in
        // the interstitial path.
        if (rewardedAd == null) {
            setState(66);
            onShowFailure("adapter<" + name + "," + type + "> has not ready");
            return;
        }
        try {
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem item) {
                    onRewarded(item.getType(), item.getAmount());
                }
            });
        } catch (Exception e) {
            setState(66);
            onShowFailure(e.getMessage());
        }
    }


}
