// Stand-in for Google Mobile Ads (no ad server here, no network): only the members the mediation code calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {
    private MobileAds() {
    }

    /**
     * The stand-in is ready at once: the listener hears so on the main looper.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus(
                Collections.singletonMap(MobileAds.class.getName(),
                        new AdapterStatus(AdapterStatus.State.READY, "stand-in, no network")))));
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }

    /**
     * The stand-in plays no sound.
     */
    public static void setAppMuted(boolean muted) {
    }

    public static String getVersion() {
        return "stand-in";
    }
}
