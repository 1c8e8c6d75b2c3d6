/*
 * Detects an ASUS build and fills in its version on top of the inherited Google behaviour. is()
 * returns true when any of three ASUS property keys is present or the manufacturer string contains
 * "asus". The constructor parses the version only when the ro.build.asus.version key exists.
 */
package com.dorvirix.common.rom;

import android.os.Build;

public class ASUS extends Google {
    private static final String KEY_BROWSER     = "ro.asus.browser.uap";
    private static final String KEY_UI_VERSION  = "ro.asus.ui";
    private static final String KEY_VERSION     = "ro.build.asus.version";
    private static final String MANUFACTURER_LC = "asus";

    public static boolean is() {
        return containsKey(KEY_VERSION)
                || containsKey(KEY_UI_VERSION)
                || containsKey(KEY_BROWSER)
                || Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_LC);
    }

    ASUS() {
        if (containsKey(KEY_VERSION)) {
            parseVersion(getProp(KEY_VERSION));
        }
    }

    @Override
    protected String getBuiltinMarketPackageName() {
        return "com.wandoujia.phoenix2.asus";
    }
}
