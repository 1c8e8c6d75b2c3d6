/*
 * Recognises a Gionee Amigo build, parses its version from the display id, and adds Gionee routes
 * to the overlay permission screen. is() is a static check callers can run before constructing the
 * object. The constructor passes the whole display id to parseVersion. startOverlayManagementPage
 * tries the inherited route first, then three softmanager activities in turn.
 */
package com.dorvirix.common.rom;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

public class Amigo extends Google {
    private static final String KEY_SYSTEM_UI_SUPPORT = "ro.gn.amigo.systemui.support";
    private static final String KEY_VERSION = "ro.gn.gnromvernumber";
    private static final String MANUFACTURER_LC = "gionee";
    private static final String VALUE_CLIENT_ID_BASE = "android-gionee";
    private static final String VALUE_DISPLAY_ID_CONTAIN = "amigo";

    public static boolean is() {
        // Matches on a dedicated key, an exact client id base, a display id containing "amigo", or
        // a manufacturer containing "gionee". The null check before contains keeps a null getProp
        // result from throwing.
        return containsKey(KEY_VERSION)
                || containsKey(KEY_SYSTEM_UI_SUPPORT)
                || (containsKey("ro.com.google.clientidbase")
                && VALUE_CLIENT_ID_BASE.equals(getProp("ro.com.google.clientidbase")))
                || (containsKey("ro.build.display.id")
                && (getProp("ro.build.display.id") != null
                && getProp("ro.build.display.id").contains(VALUE_DISPLAY_ID_CONTAIN)))
                || Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_LC);
    }

    Amigo() {
        if (containsKey("ro.build.display.id")) {
            parseVersion(getProp("ro.build.display.id"));
        }
    }

    @Override
    protected String getBuiltinMarketPackageName() {
        return "com.gionee.aora.market";
    }

    @Override
    public boolean startOverlayManagementPage(Activity activity, String packageName, int requestCode) {
        if (super.startOverlayManagementPage(activity, packageName, requestCode)) {
            return true;
        }
        // Each fallback reuses the same Intent and only swaps its component, so the order sets
        // priority: suspend manager, then soft manager, then its main activity. The last attempt's
        // result is returned as it is.
        Intent intent = new Intent();
        intent.setComponent(ComponentName.unflattenFromString("com.gionee.softmanager/.softmanager.SuspendMrgActivity"));
        if (startActivityForResult(activity, intent, requestCode)) {
            return true;
        }
        intent.setComponent(ComponentName.unflattenFromString("com.gionee.softmanager/.softmanager.SoftManagerActivity"));
        if (startActivityForResult(activity, intent, requestCode)) {
            return true;
        }
        intent.setComponent(ComponentName.unflattenFromString("com.gionee.softmanager/.MainActivity"));
        return startActivityForResult(activity, intent, requestCode);
    }
}
