/*
 * HTC detection. No built-in store package is named, so store launches fall back to whatever
 * handles the URI unless the caller passes one.
 */
package com.mibezo.ratelib.utils.rom;

import android.os.Build;

public class Sense extends Google {
    private static final String MANUFACTURER_LC = "htc";
    private static final String KEY_VERSION = "ro.build.sense.version";
    private static final String VALUE_CLIENT_ID_BASE = "android-htc-rev";
    private static final String KEY_BUILD_STAGE = "htc.build.stage";
    private static final String KEY_BLUETOOTH_SAP = "ro.htc.bluetooth.sap";

    public static boolean is() {
        // Any one of the three HTC keys is enough. The client-id value must match exactly, and the
        // manufacturer matches as a case-insensitive substring.
        return containsKey(KEY_VERSION) || containsKey(KEY_BUILD_STAGE) || containsKey(KEY_BLUETOOTH_SAP) || containsKey(KEY_CLIENT_ID_BASE) && VALUE_CLIENT_ID_BASE.equals(getProp(KEY_CLIENT_ID_BASE)) || Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_LC);
    }

    @Override
    protected String getBuiltinMarketPackageName() {
        return null;
    }
}
