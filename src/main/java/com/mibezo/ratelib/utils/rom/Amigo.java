/*
 * Recognises Amigo builds and supplies their market package. is() succeeds on either Amigo
 * property key, a Google client-id base equal to "android-gionee", a display id containing
 * "amigo", or a manufacturer containing "gionee". The constructor parses the version from
 * ro.build.display.id.
 */
package com.mibezo.ratelib.utils.rom;

import android.os.Build;

public class Amigo extends Google {

    private static final String KEY_VERSION = "ro.gn.gnromvernumber";
    private static final String KEY_SYSTEM_UI_SUPPORT = "ro.gn.amigo.systemui.support";
    private static final String VALUE_CLIENT_ID_BASE = "android-gionee";
    private static final String VALUE_DISPLAY_ID_CONTAIN = "amigo";
    private static final String MANUFACTURER_LC = "gionee";

    public static boolean is() {
        return containsKey(KEY_VERSION) || containsKey(KEY_SYSTEM_UI_SUPPORT)
                || (containsKey("ro.com.google.clientidbase") && VALUE_CLIENT_ID_BASE.equals(getProp("ro.com.google.clientidbase")))
                || (containsKey("ro.build.display.id") && getProp("ro.build.display.id") != null
                    && getProp("ro.build.display.id").contains(VALUE_DISPLAY_ID_CONTAIN))
                || Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_LC);
    }

    Amigo() {
        if (containsKey("ro.build.display.id")) {
            parseVersion(getProp("ro.build.display.id"));
        }
    }

    @Override protected String getBuiltinMarketPackageName() {
        return "com.gionee.aora.market";
    }
}
