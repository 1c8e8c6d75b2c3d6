package com.mibezo.ratelib;

import android.app.Activity;

/**
 * Stand-in for the in-app review window: that review service can't be had on this host, so the
 * runner reports it unavailable and shows nothing, and RateHelper's callers fall back to
 * RateDialogActivity.
 */
public class RateRunner {

    public boolean isAvailable() {
        return false;
    }

    public boolean showRateWindow(Activity activity) {
        return false;
    }
}
