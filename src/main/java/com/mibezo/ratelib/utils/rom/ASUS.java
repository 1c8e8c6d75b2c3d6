/*
 * Detects an ASUS device by any of three ASUS build property keys or by "asus" in the lowercased
 * manufacturer. On construction it parses the version from ro.build.asus.version when that key
 * exists.
 */
package com.mibezo.ratelib.utils.rom;

import android.os.Build;

public class ASUS extends Google {

    private static final String KEY_VERSION = "ro.build.asus.version";
    private static final String KEY_UI_VERSION = "ro.asus.ui";
    private static final String KEY_BROWSER = "ro.asus.browser.uap";
    private static final String MANUFACTURER_LC = "asus";

    public static boolean is() {
        return containsKey(KEY_VERSION)
                || containsKey(KEY_UI_VERSION)
                || containsKey(KEY_BROWSER)
                || Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_LC);
    }

    /**
     * Package-private, so instances come only from code in this package.
     */
    ASUS() {
        if (containsKey(KEY_VERSION)) {
            parseVersion(getProp(KEY_VERSION));
        }
    }

    @Override protected String getBuiltinMarketPackageName() {
        return "com.wandoujia.phoenix2.asus";
    }
}
