/*
 * Sony detection with no built-in store package, so store launches need a caller-given package to
 * target a specific store.
 */
package com.mibezo.ratelib.utils.rom;

import android.os.Build;

public class Sony extends Google {
    private static final String MANUFACTURER_LC = "sony";
    private static final String KEY_PROTOCOL_TYPE = "ro.sony.irremote.protocol_type";
    private static final String KEY_ENCRYPTED_DATA = "ro.sony.fota.encrypteddata";
    private static final String VALUE_CLIENT_ID_BASE = "android-sonyericsson";

    public static boolean is() {
        // Either Sony key alone matches. Otherwise the client-id value must be exact, or the
        // manufacturer must contain "sony" in any case.
        return containsKey(KEY_PROTOCOL_TYPE) || containsKey(KEY_ENCRYPTED_DATA) || containsKey(KEY_CLIENT_ID_BASE) && VALUE_CLIENT_ID_BASE.equals(getProp(KEY_CLIENT_ID_BASE)) || Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_LC);
    }

    @Override
    protected String getBuiltinMarketPackageName() {
        return null;
    }
}
