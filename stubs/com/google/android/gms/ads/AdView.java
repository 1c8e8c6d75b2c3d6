// Stand-in for Google Mobile Ads (no ad server here, no network): only the members the mediation code calls.
// A banner here is a plain grey View of the banner's height (50dp unless the size gives one).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        int height = adSize.getHeight() > 0 ? adSize.getHeight() : 50;
        setMinimumHeight(Math.round(height * getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The stand-in earns nothing, so the listener is never called.
     */
    public void setOnPaidEventListener(OnPaidEventListener listener) {
    }

    /**
     * Served by the rule of AdRequest; loading until the answer comes.
     */
    public void loadAd(AdRequest request) {
        loading = true;
        request.serve(adUnitId, () -> {
            loading = false;
            adListener.onAdLoaded();
        }, error -> {
            loading = false;
            adListener.onAdFailedToLoad(error);
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    public void destroy() {
    }
}
