/*
 * Detects a Lenovo build and extracts a VIBE UI version from a build string. The constructor first
 * parses Build.DISPLAY when it mentions vibeui. If mRomVersionName is still null after that, it
 * retries with the incremental build version. The overridden parseVersion narrows either input to
 * its VIBEUI_ token before handing it to the parent. The overlay page lookup tries the parent,
 * then the Lenovo safe center, then the generic permissions page.
 */
package com.dorvirix.common.rom;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Lenovo extends Google {
    private static final String KEY_ADB              = "ro.lenovo.adb";
    private static final String KEY_DEVICE           = "ro.lenovo.device";
    private static final String KEY_PLATFORM         = "ro.lenovo.platform";
    private static final String MANUFACTURER_LC      = "lenovo";
    private static final String VALUE_CLIENT_ID_BASE = "android-lenovo";

    public static boolean is() {
        return containsKey(KEY_DEVICE)
                || containsKey(KEY_PLATFORM)
                || containsKey(KEY_ADB)
                || Build.DISPLAY.toLowerCase().contains("vibeui")
                || (containsKey("ro.com.google.clientidbase")
                && VALUE_CLIENT_ID_BASE.equals(getProp("ro.com.google.clientidbase")))
                || Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_LC);
    }

    Lenovo() {
        // This check ignores case, but the pattern in parseVersion only matches an uppercase
        // "VIBEUI_".
        if (Build.DISPLAY.toLowerCase().contains("vibeui")) {
            parseVersion(Build.DISPLAY);
        }

        // The incremental version is consulted only as a second source, when the display string
        // was skipped or did not set mRomVersionName.
        if (mRomVersionName == null) {
            parseVersion(getProp("ro.build.version.incremental"));
        }
    }

    @Override
    protected String getBuiltinMarketPackageName() {
        return "com.lenovo.leos.appstore";
    }

    @Override
        protected void parseVersion(String version) {
            // C850_S180_141020_VIBEUI_V2.6.7, Model:Lenovo C850, BootLoader:Lenovo C850
            Pattern pattern = Pattern.compile("VIBEUI_([V|v](\\d\\.?)+)");
            // With the sample input above, find() locates "VIBEUI_V2.6.7" and group(1) is
            // "V2.6.7", which is passed on. With no match, the whole string is passed unchanged.
            Matcher matcher = pattern.matcher(version);
            super.parseVersion(matcher.find() ? matcher.group(1) : version);
        }
    
        @Override
        public boolean startOverlayManagementPage(Activity activity, String packageName, int requestCode) {
            if (super.startOverlayManagementPage(activity, packageName, requestCode)) {
                return true;
            }
            // Only one vendor component is tried before falling back to the permissions management
            // page, whose result is returned.
            Intent intent = new Intent();
            intent.setComponent(ComponentName.unflattenFromString("com.lenovo.safecenter/.MainTab.LeSafeMainActivity"));
            if (startActivityForResult(activity, intent, requestCode)) {
                return true;
            }
    
            return startPermissionsManagementPage(activity, requestCode);
        }
}
