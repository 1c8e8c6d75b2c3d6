// Stand-in for Google Mobile Ads (no ad server here, no network): only the members the mediation code calls.
// The stand-in serves no paid ads, so nothing creates one.
package com.google.android.gms.ads;

public abstract class AdValue {
    public abstract String getCurrencyCode();

    public abstract long getValueMicros();

    public abstract int getPrecisionType();
}
