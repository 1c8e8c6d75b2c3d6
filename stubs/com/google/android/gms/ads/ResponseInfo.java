// Stand-in for Google Mobile Ads (no ad server here, no network): only the members the mediation code calls.
package com.google.android.gms.ads;

public class ResponseInfo {
    /**
     * The stand-in serves its ads itself, through no mediation adapter.
     */
    public String getMediationAdapterClassName() {
        return null;
    }
}
