/*
 * Detects LG devices through five LG property keys, client-id base "android-om-lge", or a
 * manufacturer containing "lge", and returns null for the builtin market package. The constructor
 * reads the version only from sys.lge.lgmdm_version.
 */
package com.mibezo.ratelib.utils.rom;

import android.os.Build;

public class LGE  extends Google {

    private static final String KEY_VERSION = "sys.lge.lgmdm_version";
    private static final String KEY_UI_VERSION = "ro.lge.lguiversion";
    private static final String KEY_SW_VERSION = "ro.lge.swversion";
    private static final String KEY_SW_VERSION_SHORT = "ro.lge.swversion_short";
    private static final String KEY_FACTORY_VERSION = "ro.lge.factoryversion";
    private static final String VALUE_CLIENT_ID_BASE = "android-om-lge";
    private static final String MANUFACTURER_LC = "lge";

    public static boolean is() {
        return containsKey(KEY_VERSION)
                || containsKey(KEY_UI_VERSION)
                || containsKey(KEY_SW_VERSION)
                || containsKey(KEY_SW_VERSION_SHORT)
                || containsKey(KEY_FACTORY_VERSION)
                || (containsKey("ro.com.google.clientidbase") && VALUE_CLIENT_ID_BASE.equals(getProp("ro.com.google.clientidbase")))
                || Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_LC);
    }

    LGE() {
        if (containsKey(KEY_VERSION)) {
            parseVersion(getProp(KEY_VERSION));
        }
    }

    @Override
    protected String getBuiltinMarketPackageName() {
        return null;
    }
}
