/*
 * Detection and version parsing for the "360" ROM. A manufacturer containing "360", or the
 * presence of the UI version key, selects it.
 */
package com.mibezo.ratelib.utils.rom;

import android.os.Build;

public class _360 extends Google {
    private static final String MANUFACTURER_LC = "360";
    private static final String KEY_VERSION = "ro.build.uiversion";

    public static boolean is() {
        return containsKey(KEY_VERSION) || Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_LC);
    }

    _360() {
        if (containsKey(KEY_VERSION)) {
            parseVersion(getProp(KEY_VERSION));
        }
    }

    // The version value may carry a "prefix:" before the number
    @Override
    protected void parseVersion(String version) {
        // Everything up to and including the first colon is dropped, so "abc:2.1" parses as major
        // 2 and minor 1. Without this, digits in the prefix would become the version.
        if(version != null){
            int index = version.indexOf(":");
            if(index != -1){
                version = version.substring(index + 1);
            }
        }
        super.parseVersion(version);
    }

    @Override
    protected String getBuiltinMarketPackageName() {
        return "com.qihoo.appstore";
    }
}
