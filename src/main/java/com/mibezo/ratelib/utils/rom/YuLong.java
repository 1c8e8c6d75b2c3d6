/*
 * Coolpad detection. It matches on either version key, on the client-id value, or on a
 * manufacturer containing "coolpad".
 */
package com.mibezo.ratelib.utils.rom;

import android.os.Build;

public class YuLong extends Google {
    private static final String MANUFACTURER_LC = "coolpad";
    private static final String VALUE_CLIENT_ID_BASE = "android-coolpad";
    private static final String KEY_VERSION_TAG = "ro.yulong.version.tag";
    private static final String KEY_VERSION_RELEASE = "ro.yulong.version.release";

    public static boolean is() {
        return containsKey(KEY_VERSION_RELEASE) || containsKey(KEY_VERSION_TAG) || containsKey(KEY_CLIENT_ID_BASE) && VALUE_CLIENT_ID_BASE.equals(getProp(KEY_CLIENT_ID_BASE)) || Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_LC);
    }

    YuLong() {
        // Only the release key supplies the version. A device matched through the tag key alone
        // keeps its version fields at their defaults.
        if (containsKey(KEY_VERSION_RELEASE)) {
            parseVersion(getProp(KEY_VERSION_RELEASE));
        }
    }

    @Override
    protected String getBuiltinMarketPackageName() {
        return null;
    }
}
