/*
 * Identifies OnePlus builds by ro.rom.version, by ro.build.soft.version, or by a lowercased
 * manufacturer exactly equal to "oneplus", and parses the version from ro.rom.version.
 */
package com.mibezo.ratelib.utils.rom;

import android.os.Build;

/**
 * one plus mobile.
 */
public class H2OS extends Google {
    private static final String KEY_VERSION = "ro.rom.version";
    private static final String KEY_SOFT_VERSION = "ro.build.soft.version";
    private static final String MANUFACTURER_LC = "oneplus";

    public static boolean is() {
        return containsKey(KEY_VERSION)
                || containsKey(KEY_SOFT_VERSION)
                || MANUFACTURER_LC.equals(Build.MANUFACTURER.toLowerCase());
    }

    H2OS() {
        if (containsKey(KEY_VERSION)) {
            parseVersion(getProp(KEY_VERSION));
        }
    }

    @Override protected String getBuiltinMarketPackageName() {
        return "com.heytap.market";
    }
}
