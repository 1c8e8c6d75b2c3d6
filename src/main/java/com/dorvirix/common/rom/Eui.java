/*
 * Detects a LeTV EUI build through four letv property keys or a "letv" manufacturer, parses the
 * release version key, and reports no built-in store. The overlay page lookup tries the parent's
 * route, then two letvsafe activities, and finally falls back to the generic permissions page.
 */
package com.dorvirix.common.rom;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

public class Eui extends Google {
    private static final String KEY_MODEL        = "ro.product.letv_model";
    private static final String KEY_NAME         = "ro.product.letv_name";
    private static final String KEY_VERSION      = "ro.letv.release.version";
    private static final String KEY_VERSION_DATE = "ro.letv.release.version_date";
    private static final String MANUFACTURER_LC  = "letv";

    public static boolean is() {
        return containsKey(KEY_VERSION)
                || containsKey(KEY_VERSION_DATE)
                || containsKey(KEY_MODEL)
                || containsKey(KEY_NAME)
                || Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_LC);
    }

    Eui() {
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
        ComponentName componentName = ComponentName.unflattenFromString("com.letv.android.letvsafe/.PermissionAndApps");
        // The packageName argument goes in as an extra for the letvsafe page. Because only the
        // component changes afterwards, the extra is still set for the second attempt.
        intent.putExtra("packageName", packageName);
        intent.setComponent(componentName);
        if (startActivityForResult(activity, intent, requestCode)) {
            return true;
        }
        intent.setComponent(ComponentName.unflattenFromString("com.letv.android.letvsafe/.AppActivity"));
        if (startActivityForResult(activity, intent, requestCode)) {
            return true;
        }
        // When neither letvsafe component starts, the permissions management page's result decides
        // the return value.
        return startPermissionsManagementPage(activity, requestCode);
    }
}
