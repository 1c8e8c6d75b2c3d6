/*
 * Recognises Lenovo builds by three ro.lenovo property keys, "vibeui" in Build.DISPLAY, client-id
 * base "android-lenovo", or a manufacturer containing "lenovo". The version is taken from
 * Build.DISPLAY first and from the incremental build string otherwise, and parseVersion trims a
 * VIBEUI_ token before the parent parses it.
 */
package com.mibezo.ratelib.utils.rom;

import android.os.Build;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Lenovo extends Google {

    private static final String KEY_DEVICE = "ro.lenovo.device";
    private static final String KEY_PLATFORM = "ro.lenovo.platform";
    private static final String KEY_ADB = "ro.lenovo.adb";
    private static final String VALUE_CLIENT_ID_BASE = "android-lenovo";
    private static final String MANUFACTURER_LC = "lenovo";

    public static boolean is() {
        return containsKey(KEY_DEVICE)
                || containsKey(KEY_PLATFORM)
                || containsKey(KEY_ADB)
                || Build.DISPLAY.toLowerCase().contains("vibeui")
                || (containsKey("ro.com.google.clientidbase") && VALUE_CLIENT_ID_BASE.equals(getProp("ro.com.google.clientidbase")))
                || Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_LC);
    }

    Lenovo() {
        if (Build.DISPLAY.toLowerCase().contains("vibeui")) {
            parseVersion(Build.DISPLAY);
        }
        // A still-null mRomVersionName means the display string gave nothing, so the incremental
        // value is tried next.
        if (mRomVersionName == null) {
            parseVersion(getProp("ro.build.version.incremental"));
        }
    }

    @Override
    protected void parseVersion(String str) {
        // For example, "VIBEUI_V2.0_1234" yields group(1) "V2.0" because the digit run stops at
        // the underscore; text with no match passes on unchanged.
        Pattern pattern = Pattern.compile("VIBEUI_([V|v](\\d\\.?)+)");
        Matcher matcher = pattern.matcher(str);
        super.parseVersion(matcher.find() ? matcher.group(1) : str);
    }

    @Override
    protected String getBuiltinMarketPackageName() {
        return "com.lenovo.leos.appstore";
    }
}
