/*
 * Loads Google Mobile Ads native ads and renders them into one of several layout templates chosen
 * by the style extra. loadInternal destroys any held ad and reads style. It then either reports
 * success from an existing pool entry or builds an AdLoader on a worker thread and starts the
 * request on the main thread. onNativeAdLoaded hands the ad to AdPoolManager or keeps it, then
 * reports the load. show renders the held or pooled ad through renderCustomTemplate, and the
 * MediationFrameLayout callback reports display and close.
 */
package com.dorvirix.mediation.sdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.dorvirix.common.utils.AsynchronousHandler;
import com.dorvirix.common.utils.ThreadPoolUtil;
import com.dorvirix.mediation.adapter.admob.R;
import com.dorvirix.mediation.sdk.distribution.MediationAds;
import com.dorvirix.mediation.sdk.distribution.MediationFrameLayout;
import com.dorvirix.mediation.sdk.distribution.observer.AdValue;

class AdmobNative extends AdmobAdapter implements NativeAd.OnNativeAdLoadedListener, MediationFrameLayout.Callback {

    /**
     * Parsed in loadInternal. 1 selects the overlay template, 2 and 3 select their large
     * templates, and any other value selects large template 1.
     */
    private int style;
    private NativeAd nativeAd;
    /**
     * The wrapper built by the most recent show; each show replaces it.
     */
    private MediationFrameLayout root;

    public AdmobNative(int type, String pid, String name, String vendor) {
        super(type, pid, name, vendor);
    }

    @Override
    public void loadInternal(final Context context, final String pid) {
        // The previous ad is destroyed and cleared before a new load, so show cannot render a
        // stale ad.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }

        // A bad value logs a warning and keeps the current style, which starts at 0 and so uses
        // template 1. It is read before the pool check, so an ad from the pool shows in it too.
        if (extras.containsKey("style")) {
            try {
                Object obj = extras.get("style");
                if (obj != null) {
                    style = Integer.parseInt((String) obj);
                }
            } catch (Exception ex) {
                MediationAds.w(ex, "%s on %s obtain style error.", name, this.pid);
            }
        }

        AdPoolManager pool = AdPoolManager.getInstance();
        // Unlike the interstitial adapter, the pool is checked with no cache flag. A hit reports
        // success immediately, and show later polls that ad.
        if (pool.haveAdCache(this)) {
            onAdLoaded();
            return;
        }

        // Video in these native ads starts muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        // The loader is built on a pool thread, but loadAd itself is posted back to the main
        // thread.
        ThreadPoolUtil.getInstance().execute(() -> {
            AdLoader adLoader = new AdLoader.Builder(context, pid)
                    .forNativeAd(AdmobNative.this)
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            String msg = adError.getMessage();
                            MediationAds.e("adapter<%s, %s> load failure: %s", name, type, msg);
                            setState(4);
                            onLoadFailure(adError.getCode(), msg);
                        }

                        @Override
                        public void onAdClosed() {
                            // A close from the SDK calls onClosed without setting a state, unlike
                            // the template exit button.
                            onClosed();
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
                    })
                    .withNativeAdOptions(adOptions)
                    .build();

            AsynchronousHandler.handlerMainThread().post(() -> adLoader.loadAd(createRequest()));
        });
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        setState(18);
        if (container == null) {
            setState(66);
            onShowFailure("container is null");
            return;
        }

        // The pool is polled only when no ad is held locally, which is the case when the loaded ad
        // went into the pool.
        if (nativeAd == null) {
            this.nativeAd = AdPoolManager.getInstance().poll(activity, this, NativeAd.class);
        }
        if (nativeAd == null) {
            setState(66);
            onShowFailure("adapter<" + name + "," + type + "> has not ready");
            return;
        }

        try {
            // Style 1 ignores the given container and adds the overlay to the activity's content
            // view, so it is placed over the activity's content instead.
            if (style == 1) {
                root = renderInterstitialTemplate(activity);
                root.setCallback(this);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ViewGroup decorView = (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
                decorView.addView(root, lp);
            } else {
                // Example: style 2 gives template 2, style 3 gives template 3, and 0 or 7 gives
                // template 1.
                int layout = style == 2 ? R.layout.admob_large_template_2 :
                        (style == 3 ? R.layout.admob_large_template_3 : R.layout.admob_large_template_1);
                root = renderCustomTemplate(activity, layout);

                View exit = root.findViewById(R.id.exit);
                // The exit view is optional in these layouts. When it is present, clicking it sets
                // the close state and calls onClosed(true).
                if (exit != null) {
                    exit.setOnClickListener(v -> {
                        setState(1058);
                        onClosed(true);
                    });
                }
                root.setCallback(this);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                container.addView(root, lp);

                // keep only the newly added ad view
                int count = container.getChildCount();
                // The new wrapper is the last child, so removing index 0 count−1 times leaves only
                // it. Example: with 2 children, one removal.
                if (count > 1) {
                    for (int i = 0; i < count - 1; ++i) {
                        container.removeViewAt(0);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including a null asset or a wrong view type in the templates, is
            // logged and reported as a show failure.
            MediationAds.w(e, "show admob native ad error");
            setState(66);
            onShowFailure(e.getMessage());
        }
    }

    @Override
    public void releaseInternal() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    @Override
    public void onNativeAdLoaded(final NativeAd nativeAd) {
        // put returns false when the pool does not take the ad, and only then does this adapter
        // keep it. The paid listener is attached either way, so revenue from a pooled ad still
        // reaches this adapter's onPaidEvent.
        if (!AdPoolManager.getInstance().put(this, nativeAd)) {
            this.nativeAd = nativeAd;
        }
        nativeAd.setOnPaidEventListener(adValue ->
                onPaidEvent(new AdValue(adValue.getCurrencyCode(), adValue.getValueMicros(), adValue.getPrecisionType())));

        String className = nativeAd.getResponseInfo().getMediationAdapterClassName();
        MediationAds.i("%s on %s native loaded, adapter: %s", pid, name, className == null ? "unknown" : className);
        onAdLoaded();
    }

    private void onAdLoaded() {
        setState(2);
        onLoadSuccess();
    }

    /**
     * Both the back key and the close button detach the wrapper from its parent. The key handler
     * returns true only when a parent existed, and otherwise leaves the key to other handlers.
     */
    protected MediationFrameLayout renderInterstitialTemplate(Context context) {
        final MediationFrameLayout root = renderCustomTemplate(context, R.layout.admob_interstitial_template);
        root.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                ViewParent parent = v.getParent();
                if (parent instanceof ViewGroup) {
                    ViewGroup old = (ViewGroup) parent;
                    old.removeView(v);
                    return true;
                }
            }
            return false;
        });

        // The close view is dereferenced without a null check, so a layout without ad_close throws
        // here, and show turns that into a show failure.
        View close = root.findViewById(R.id.ad_close);
        close.setOnClickListener(v -> {
            ViewParent parent = root.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup old = (ViewGroup) parent;
                old.removeView(root);
            }
        });
        return root;
    }

    protected MediationFrameLayout renderCustomTemplate(Context context, int layout) {
        // Making the wrapper clickable and focusable lets it take touches and key events such as
        // the back key handled in the overlay template.
        MediationFrameLayout root = new MediationFrameLayout(context);
        root.setClickable(true);
        root.setFocusable(true);
        root.setFocusableInTouchMode(true);
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflated without attaching, so the NativeAdView is added to the wrapper with explicit
        // layout params at the end.
        NativeAdView adView = (NativeAdView) inflater.inflate(layout, root, false);

        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_cta));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // Every asset view is optional in a layout, so each is null-checked before use.
        if (adView.getHeadlineView() != null) {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        }
        MediaContent mediaContent = nativeAd.getMediaContent();

        MediaView mediaView = adView.getMediaView();
        if (mediaContent != null && mediaView != null) {
            mediaView.setMediaContent(mediaContent);
        }

        // Register the native ad with its view.
        adView.setNativeAd(nativeAd);

        // These assets aren't guaranteed to be in every NativeAd, so check before displaying them.
        if (adView.getBodyView() != null) {
            // A missing body hides the view with INVISIBLE, so it keeps its space in the layout.
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }
        }

        if (adView.getCallToActionView() != null) {
            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
        }

        if (adView.getIconView() != null) {
            // A missing icon is hidden the same way. Otherwise its drawable is set before the view
            // is made visible.
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }
        root.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onDisplay() {
        setState(34);
        onShowSuccess();
    }

    @Override
    public void onDismiss() {
        // Unlike the exit button, this path reports the close without setting a state.
        onClosed();
    }
}
