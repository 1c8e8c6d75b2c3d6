/*
 * Detects a OnePlus build through either of two version keys or the manufacturer. Unlike most
 * checks here, it compares the whole lowercased manufacturer instead of testing for a substring,
 * so it must equal "oneplus" exactly.
 */
package com.dorvirix.common.rom;

import android.os.Build;

public class H2OS extends Google {
    private static final String KEY_SOFT_VERSION = "ro.build.soft.version";
    private static final String KEY_VERSION      = "ro.rom.version";
    private static final String MANUFACTURER_LC  = "oneplus";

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

    @Override
    protected String getBuiltinMarketPackageName() {
        return "com.heytap.market";
    }
}
