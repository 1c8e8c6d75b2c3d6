/*
 * Detects Funtouch OS through five ro.vivo property keys, client-id base "android-vivo", or a
 * manufacturer containing "vivo", and names com.bbk.appstore as its market. The || chain stops at
 * the first true test, so the later tests run only when every earlier one fails.
 */
package com.mibezo.ratelib.utils.rom;

import android.os.Build;

public class FuntouchOS extends Google {

    private static final String KEY_NAME = "ro.vivo.os.name";
    private static final String KEY_VERSION = "ro.vivo.os.version";
    private static final String KEY_OS_DISPLAY_ID = "ro.vivo.os.build.display.id";
    private static final String KEY_BOARD_VERSION = "ro.vivo.board.version";
    private static final String KEY_ROM_VERSION = "ro.vivo.rom.version";
    private static final String VALUE_CLIENT_ID_BASE = "android-vivo";
    private static final String MANUFACTURER_LC = "vivo";

    public static boolean is() {
        return containsKey(KEY_NAME)
                || containsKey(KEY_VERSION)
                || containsKey(KEY_OS_DISPLAY_ID)
                || containsKey(KEY_BOARD_VERSION)
                || containsKey(KEY_ROM_VERSION)
                || (containsKey("ro.com.google.clientidbase") && VALUE_CLIENT_ID_BASE.equals(getProp("ro.com.google.clientidbase")))
                || Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_LC);
    }

    FuntouchOS() {
        // The version comes only from ro.vivo.os.version, not from the name or rom-version keys.
        if (containsKey(KEY_VERSION)) {
            parseVersion(getProp(KEY_VERSION));
        }
    }

    @Override protected String getBuiltinMarketPackageName() {
        return "com.bbk.appstore";
    }
}
