/*
 * Smartisan detection, with ROM version parsing and a Smartisan store package.
 */
package com.mibezo.ratelib.utils.rom;

import android.os.Build;

public class Smartisan extends Google {
    private static final String MANUFACTURER_LC = "smartisan";
    private static final String KEY_VERSION = "ro.smartisan.version";

    public static boolean is() {
        // Unlike most checks, the manufacturer test here is an exact, case-insensitive match.
        return containsKey(KEY_VERSION) || MANUFACTURER_LC.equalsIgnoreCase(Build.MANUFACTURER);
    }

    Smartisan() {
        // The version is parsed only when the key exists, so otherwise the version fields keep
        // their defaults.
        if (containsKey(KEY_VERSION)) {
            parseVersion(getProp(KEY_VERSION));
        }
    }

    @Override
    protected String getBuiltinMarketPackageName() {
        return "com.smartisanos.appstore";
    }
}
