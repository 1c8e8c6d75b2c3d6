/*
 * Identifies a BlackBerry device when the client id base equals "android-alcatel" exactly or the
 * manufacturer contains "blackberry". It reports no built-in store package by returning null.
 */
package com.dorvirix.common.rom;

import android.os.Build;

public class BlackBerry extends Google {
    private static final String MANUFACTURER_LC = "blackberry";
    private static final String VALUE_CLIENT_ID_BASE = "android-alcatel";

    public static boolean is() {
        return (containsKey("ro.com.google.clientidbase")
                && VALUE_CLIENT_ID_BASE.equals(getProp("ro.com.google.clientidbase")))
                || Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_LC);
    }

    @Override
    protected String getBuiltinMarketPackageName() {
        return null;
    }
}
