/*
 * Detects EUI builds through any of four letv property keys or a manufacturer containing "letv".
 * Only ro.letv.release.version feeds parseVersion, so a device matched by the other keys gets no
 * version here. It names no builtin market package.
 */
package com.mibezo.ratelib.utils.rom;

import android.os.Build;

/**
 * EUI
 */
public class Eui extends Google {

    private static final String KEY_VERSION = "ro.letv.release.version";
    private static final String KEY_VERSION_DATE = "ro.letv.release.version_date";
    private static final String KEY_NAME = "ro.product.letv_name";
    private static final String KEY_MODEL = "ro.product.letv_model";
    private static final String MANUFACTURER_LC = "letv";

    public static boolean is() {
        return containsKey(KEY_VERSION)
                || containsKey(KEY_VERSION_DATE)
                || containsKey(KEY_NAME)
                || containsKey(KEY_MODEL)
                || Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_LC);
    }

    Eui() {
        if (containsKey(KEY_VERSION)) {
            parseVersion(getProp(KEY_VERSION));
        }
    }

    @Override protected String getBuiltinMarketPackageName() {
        return null;
    }
}
