/*
 * Detects Sharp devices by a case-insensitive "sharp" substring in the manufacturer; no built-in
 * store is named.
 */
package com.mibezo.ratelib.utils.rom;

import android.os.Build;

public class Sharp extends Google {
    private static final String MANUFACTURER_LC = "sharp";

    public static boolean is() {
        return Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_LC);
    }

    @Override
    protected String getBuiltinMarketPackageName() {
        return null;
    }
}
