/*
 * Sense matches if any of three vendor keys exists, if the client id holds the expected value, or
 * if the manufacturer name contains the short brand text. It offers no store package of its own.
 */
package com.dorvirix.common.rom;

import android.os.Build;

public class Sense extends Google {

    private static final String KEY_VERSION = "ro.build.sense.version";
    private static final String KEY_BUILD_STAGE = "htc.build.stage";
    private static final String KEY_BLUETOOTH_SAP = "ro.htc.bluetooth.sap";
    private static final String VALUE_CLIENT_ID_BASE = "android-htc-rev";
    private static final String MANUFACTURER_LC = "htc";

    public static boolean is() {
        return containsKey(KEY_VERSION)
                || containsKey(KEY_BUILD_STAGE)
                || containsKey(KEY_BLUETOOTH_SAP)
                || containsKey(KEY_CLIENT_ID_BASE) && VALUE_CLIENT_ID_BASE.equals(getProp(KEY_CLIENT_ID_BASE))
                || android.os.Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_LC);
    }

    @Override
    protected String getBuiltinMarketPackageName() {
        // This returns null, so only a store package passed by the caller can be pinned on the
        // market intent.
        return null;
    }

}
