/*
 * Recognises Flyme builds by two Flyme property keys, a display id containing case-sensitive
 * "Flyme", or a manufacturer containing "meizu". The constructor hands the whole
 * ro.build.display.id string to parseVersion, so any text around the version number is left for
 * that method to handle.
 */
package com.mibezo.ratelib.utils.rom;

import android.os.Build;

public class Flyme extends Google {

    private static final String KEY_PUBLISHED = "ro.flyme.published";
    private static final String KEY_SETUP_WIZARD = "ro.meizu.setupwizard.flyme";
    private static final String VALUE_DISPLAY_ID_CONTAIN = "Flyme";
    private static final String MANUFACTURER_LC = "meizu";

    public static boolean is() {
        return containsKey(KEY_PUBLISHED)
                || containsKey(KEY_SETUP_WIZARD)
                || (containsKey("ro.build.display.id") && getProp("ro.build.display.id") != null
                        && getProp("ro.build.display.id").contains(VALUE_DISPLAY_ID_CONTAIN))
                || Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_LC);
    }

    Flyme() {
        if (containsKey("ro.build.display.id")) {
            parseVersion(getProp("ro.build.display.id"));
        }
    }

    @Override protected String getBuiltinMarketPackageName() {
        return "com.meizu.mstore";
    }
}
