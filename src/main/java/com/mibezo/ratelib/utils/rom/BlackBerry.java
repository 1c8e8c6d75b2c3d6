/*
 * Matches a manufacturer containing "blackberry" or a Google client-id base exactly equal to
 * VALUE_CLIENT_ID_BASE, and names no builtin market package. With no constructor of its own, it
 * parses no version here.
 */
package com.mibezo.ratelib.utils.rom;

import android.os.Build;

public class BlackBerry extends Google {

    private static final String VALUE_CLIENT_ID_BASE = "android-alcatel";
    private static final String MANUFACTURER_LC = "blackberry";

    public static boolean is() {
        return (containsKey("ro.com.google.clientidbase") && VALUE_CLIENT_ID_BASE.equals(getProp("ro.com.google.clientidbase")))
                || Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_LC);
    }

    @Override protected String getBuiltinMarketPackageName() {
        return null;
    }
}
