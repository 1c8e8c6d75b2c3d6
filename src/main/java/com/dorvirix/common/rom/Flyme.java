/*
 * Detects a Meizu Flyme build by its published or setup-wizard keys, a display id containing
 * "Flyme", or a "meizu" manufacturer. It parses the version from the whole display id rather than
 * a dedicated version key, and reports the Meizu store package.
 */
package com.dorvirix.common.rom;

import android.os.Build;

public class Flyme extends Google {
    private static final String KEY_PUBLISHED     = "ro.flyme.published";
    private static final String KEY_SETUP_WIZARD  = "ro.meizu.setupwizard.flyme";
    private static final String MANUFACTURER_LC   = "meizu";
    private static final String VALUE_DISPLAY_ID_CONTAIN = "Flyme";

    public static boolean is() {
        return containsKey(KEY_PUBLISHED)
                || containsKey(KEY_SETUP_WIZARD)
                || (containsKey("ro.build.display.id")
                && (getProp("ro.build.display.id") != null
                && getProp("ro.build.display.id").contains(VALUE_DISPLAY_ID_CONTAIN)))
                || Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_LC);
    }

    Flyme() {
        // The display id is parsed whenever the key exists, whichever check in is() matched.
        if (containsKey("ro.build.display.id")) {
            parseVersion(getProp("ro.build.display.id"));
        }
    }

    @Override
    protected String getBuiltinMarketPackageName() {
        return "com.meizu.mstore";
    }
}
