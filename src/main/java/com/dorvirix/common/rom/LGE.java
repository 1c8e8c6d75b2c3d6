/*
 * Detects an LG build from five lge property keys, the exact client id base "android-om-lge", or
 * an "lge" manufacturer, and parses the mdm version key. No built-in store is reported. The
 * overlay page lookup defers to the parent first. It then tries a settings access-lock summary
 * activity, a second vendor component, and finally the generic permissions management page.
 */
package com.dorvirix.common.rom;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

public class LGE extends Google {
    private static final String KEY_FACTORY_VERSION  = "ro.lge.factoryversion";
    private static final String KEY_SW_VERSION       = "ro.lge.swversion";
    private static final String KEY_SW_VERSION_SHORT = "ro.lge.swversion_short";
    private static final String KEY_UI_VERSION       = "ro.lge.lguiversion";
    private static final String KEY_VERSION          = "sys.lge.lgmdm_version";
    private static final String MANUFACTURER_LC      = "lge";
    private static final String VALUE_CLIENT_ID_BASE = "android-om-lge";

    public static boolean is() {
        // Any single key is enough. The client id base must match exactly, while the manufacturer
        // only needs to contain "lge".
        return containsKey(KEY_VERSION)
                || containsKey(KEY_UI_VERSION)
                || containsKey(KEY_SW_VERSION)
                || containsKey(KEY_SW_VERSION_SHORT)
                || containsKey(KEY_FACTORY_VERSION)
                || (containsKey("ro.com.google.clientidbase")
                && VALUE_CLIENT_ID_BASE.equals(getProp("ro.com.google.clientidbase")))
                || Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_LC);
    }

    LGE() {
        if (containsKey(KEY_VERSION)) {
            parseVersion(getProp(KEY_VERSION));
        }
    }

    @Override
    protected String getBuiltinMarketPackageName() {
        return null;
    }

    @Override
        public boolean startOverlayManagementPage(Activity activity, String packageName, int requestCode) {
            if (super.startOverlayManagementPage(activity, packageName, requestCode)) {
                return true;
            }
            Intent intent = new Intent();
            // The intent carries ACTION_MAIN and the caller's own package name as an extra. Both
            // stay set for the later attempt, since only the component is swapped.
            intent.setAction(Intent.ACTION_MAIN);
            intent.putExtra("packageName", activity.getPackageName());
            intent.setComponent(ComponentName.unflattenFromString("com.android.settings/.Settings$AccessLockSummaryActivity"));
            if (startActivityForResult(activity, intent, requestCode)) {
                return true;
            }
    
            intent.setComponent(ComponentName.unflattenFromString("com.iqoo.secure/.MainActivity"));
            if (startActivityForResult(activity, intent, requestCode)) {
                return true;
            }
    
            // When no component could be started, the permissions management page's result is
            // returned.
            return startPermissionsManagementPage(activity, requestCode);
        }
}
