/*
 * Detects Nubia builds by two nubia rom property keys, client-id base "android-zte", or a
 * manufacturer containing "nubia". The version is parsed from ro.build.rom.id, a key that is()
 * does not test, so a matched device may still have no parsed version here.
 */
package com.mibezo.ratelib.utils.rom;

import android.os.Build;

public class Nubia extends Google {
    private static final String KEY_ROM_ID = "ro.build.rom.id";
    private static final String KEY_NUBIA_ROM_CODE = "ro.build.nubia.rom.code";
    private static final String KEY_NUBIA_ROM_NAME = "ro.build.nubia.rom.name";

    private static final String VALUE_CLIENT_ID_BASE = "android-zte";
    private static final String MANUFACTURER_LC = "nubia";

    public static boolean is() {
        return containsKey(KEY_NUBIA_ROM_CODE)
                || containsKey(KEY_NUBIA_ROM_NAME)
                || (containsKey("ro.com.google.clientidbase") && VALUE_CLIENT_ID_BASE.equals(getProp("ro.com.google.clientidbase")))
                || Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_LC);
    }

    Nubia() {
        if (containsKey(KEY_ROM_ID)) {
            parseVersion(getProp(KEY_ROM_ID));
        }
    }

    @Override protected String getBuiltinMarketPackageName() {
        return "cn.nubia.neostore";
    }
}
