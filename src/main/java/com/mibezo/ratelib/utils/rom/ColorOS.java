/*
 * Identifies ColorOS builds. is() accepts any of three OPPO property keys, client-id base
 * "android-oppo", a base_os value containing uppercase "OPPO", or a manufacturer containing
 * "oppo". The constructor parses the version only from ro.build.version.opporom, so a device
 * matched by the other tests leaves it unparsed here.
 */
package com.mibezo.ratelib.utils.rom;

import android.os.Build;

public class ColorOS extends Google {
    private static final String KEY_VERSION = "ro.build.version.opporom";
    private static final String KEY_OPPO_VERSION = "ro.oppo.version";
    private static final String KEY_OPPO_THEME_VERSION = "ro.oppo.theme.version";
    private static final String VALUE_CLIENT_ID_BASE = "android-oppo";
    private static final String VALUE_BASE_OS_VERSION_CONTAIN = "OPPO";

    private static final String MANUFACTURER_LC = "oppo";


    public static boolean is() {
        return containsKey(KEY_VERSION)
                || containsKey(KEY_OPPO_VERSION)
                || containsKey(KEY_OPPO_THEME_VERSION)
                || (containsKey("ro.com.google.clientidbase") && VALUE_CLIENT_ID_BASE.equals(getProp("ro.com.google.clientidbase")))
                || (containsKey("ro.build.version.base_os") && getProp("ro.build.version.base_os") != null
                    && getProp("ro.build.version.base_os").contains(VALUE_BASE_OS_VERSION_CONTAIN))
                || Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_LC);
    }

    ColorOS() {
        if (containsKey(KEY_VERSION)) {
            parseVersion(getProp(KEY_VERSION));
        }
    }

    @Override protected String getBuiltinMarketPackageName() {
        return "com.oppo.market";
    }
}
