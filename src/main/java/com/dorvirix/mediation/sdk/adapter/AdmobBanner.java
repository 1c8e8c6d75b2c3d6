/*
 * Wraps a Google Mobile Ads AdView as a mediation banner. loadInternal reads optional width and
 * height from the extras and builds a new AdView. It then starts the request, and the SDK listener
 * reports load, failure, click and impression through the base class's setState and callback
 * methods. show needs a finished load: it moves the AdView into a new MediationFrameLayout and
 * adds that to the caller's container. The layout's Callback methods onDisplay and onDismiss later
 * report the show and the close, and releaseInternal destroys the view.
 */
package com.dorvirix.mediation.sdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.dorvirix.mediation.sdk.distribution.MediationAds;
import com.dorvirix.mediation.sdk.distribution.MediationFrameLayout;
import com.dorvirix.mediation.sdk.distribution.observer.AdValue;

class AdmobBanner extends AdmobAdapter implements MediationFrameLayout.Callback {

    /**
     * Created by each loadInternal call and read by show; it is null before the first load and
     * again after releaseInternal.
     */
    private AdView bannerAd;

    public AdmobBanner(int type, String pid, String name, String vendor) {
        super(type, pid, name, vendor);
    }

    @Override
    public void loadInternal(final Context context, String pid) {
        int width = 0;
        // Extras values are cast to String and parsed inside the try. A non-string or unparsable
        // value is logged and leaves width at 0, which the check below turns into the full-width
        // default. Example: "320" gives 320, while "abc" gives 0 and then FULL_WIDTH.
        if (extras.containsKey("width")) {
            try {
                Object obj = extras.get("width");
                if (obj != null) {
                    width = Integer.parseInt((String) obj);
                }
            } catch (Exception ex) {
                MediationAds.w(ex, "%s on %s obtain width error.", name, this.pid);
                width = 0;
            }
        }

        int height = 0;
        // Height follows the same parsing rule as width and falls back to AUTO_HEIGHT.
        if (extras.containsKey("height")) {
            try {
                Object obj = extras.get("height");
                if (obj != null) {
                    height = Integer.parseInt((String) obj);
                }
            } catch (Exception ex) {
                MediationAds.w(ex, "%s on %s obtain height error.", name, this.pid);
                height = 0;
            }
        }

        // Zero, negative and absent values all count as unspecified, so the SDK size constants
        // replace them.
        if (width <= 0) {
            MediationAds.d("adapter<%s,%s> width unspecified", this.name, this.type);
            width = AdSize.FULL_WIDTH;
        }

        if (height <= 0) {
            MediationAds.d("adapter<%s,%s> height unspecified", this.name, this.type);
            height = AdSize.AUTO_HEIGHT;
        }

        // Built from the application context rather than the given context, so the view does not
        // hold on to that context.
        bannerAd = new AdView(context.getApplicationContext());
        bannerAd.setAdUnitId(pid);
        bannerAd.setAdSize(new AdSize(width, height));
        // Paid events are converted into the mediation layer's own AdValue before they are passed
        // on.
        bannerAd.setOnPaidEventListener(adValue ->
                onPaidEvent(new AdValue(adValue.getCurrencyCode(), adValue.getValueMicros(), adValue.getPrecisionType())));
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                String msg = adError.getMessage();
                MediationAds.e("adapter<%s, %s> load failure: %s", name, type, msg);
                // Each listener method sets its state before the matching callback, so the state
                // is already updated when the callback runs.
                setState(4);
                onLoadFailure(adError.getCode(), msg);
            }

            @Override
            public void onAdLoaded() {
                // The mediation adapter class name is only logged, and null is printed as unknown.
                String className = bannerAd.getResponseInfo().getMediationAdapterClassName();
                MediationAds.i("%s on %s banner loaded, adapter: %s", AdmobBanner.this.pid, AdmobBanner.this.name,
                        className == null ? "unknown" : className);
                setState(2);
                onLoadSuccess();
            }

            @Override
            public void onAdClicked() {
                setState(290);
                onClicked();
            }

            @Override
            public void onAdImpression() {
                setState(802);
            }
        });

        bannerAd.loadAd(createRequest());
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        setState(18);
        if (container == null) {
            setState(66);
            onShowFailure("container is null");
            return;
        }

        // isLoading is true while the request started by loadInternal is still pending, so calling
        // show before the load completes is reported as a show failure.
        if (bannerAd == null || bannerAd.isLoading()) {
            setState(66);
            onShowFailure("adapter<" + name + "," + type + "> has not ready");
            return;
        }

        try {
            // A view can have only one parent, so the AdView is detached from any earlier
            // container before it is added to the new wrapper; addView would throw otherwise.
            ViewParent parent = bannerAd.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(bannerAd);
            }

            MediationFrameLayout root = new MediationFrameLayout(container.getContext());
            // Show success is not reported in this method; it comes through onDisplay below once
            // the wrapper calls back.
            root.setCallback(this);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            root.addView(bannerAd, lp);

            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            container.addView(root, lp);

            // keep only the newly added ad view
            int count = container.getChildCount();
            // The new wrapper is the last child, so removing index 0 count−1 times clears every
            // older view. Example: with 3 children, two removals leave only the wrapper.
            if (count > 1) {
                for (int i = 0; i < count - 1; ++i) {
                    container.removeViewAt(0);
                }
            }
        } catch (Exception e) {
            // Any exception from the view operations becomes a show failure instead of propagating
            // to the caller.
            setState(66);
            onShowFailure(e.getMessage());
        }
    }

    @Override
    public void releaseInternal() {
        // The null check lets release run more than once, or before any load.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
    }

    @Override
    public void onDisplay() {
        setState(34);
        onShowSuccess();
    }

    @Override
    public void onDismiss() {
        setState(1058);
        onClosed();
    }
}
