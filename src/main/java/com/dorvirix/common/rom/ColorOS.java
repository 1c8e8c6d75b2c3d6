/*
 * Detects an OPPO ColorOS build and layers OPPO routes to the floating-window permission page over
 * the inherited Google behaviour. is() accepts any of three OPPO keys, the exact client id base
 * "android-oppo", a base OS string containing "OPPO", or an "oppo" manufacturer. The constructor
 * parses only the opporom version key. startOverlayManagementPage walks a fixed list of safecenter
 * and phone manager activities. At most steps it pairs a coloros package with a color package
 * alternative.
 */
package com.dorvirix.common.rom;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

public class ColorOS extends Google {
    private static final String KEY_OPPO_THEME_VERSION = "ro.oppo.theme.version";
    private static final String KEY_OPPO_VERSION       = "ro.oppo.version";
    private static final String KEY_VERSION            = "ro.build.version.opporom";
    private static final String MANUFACTURER_LC        = "oppo";
    private static final String VALUE_BASE_OS_VERSION_CONTAIN = "OPPO";
    private static final String VALUE_CLIENT_ID_BASE   = "android-oppo";

    public static boolean is() {
        return containsKey(KEY_VERSION)
                || containsKey(KEY_OPPO_VERSION)
                || containsKey(KEY_OPPO_THEME_VERSION)
                || (containsKey("ro.com.google.clientidbase")
                && VALUE_CLIENT_ID_BASE.equals(getProp("ro.com.google.clientidbase")))
                || (containsKey("ro.build.version.base_os")
                && (getProp("ro.build.version.base_os") != null
                && getProp("ro.build.version.base_os").contains(VALUE_BASE_OS_VERSION_CONTAIN)))
                || Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_LC);
    }

    ColorOS() {
        if (containsKey(KEY_VERSION)) {
            parseVersion(getProp(KEY_VERSION));
        }
    }

    @Override
    protected String getBuiltinMarketPackageName() {
        return "com.oppo.market";
    }

    @Override
    public boolean startOverlayManagementPage(Activity activity, String packageName, int requestCode) {
        if (super.startOverlayManagementPage(activity, packageName, requestCode)) {
            return true;
        }
        Intent intent = new Intent();
        intent.putExtra("packageName", activity.getPackageName());
        intent.setComponent(ComponentName.unflattenFromString("com.coloros.safecenter/.sysfloatwindow.FloatWindowListActivity"));
        // Steps come in pairs: the coloros component is tried first, and its color counterpart
        // only if that fails. result carries the outcome, so a success at either one ends the
        // chain.
        boolean result = startActivityForResult(activity, intent, requestCode);
        if (!result) {
            intent.setComponent(ComponentName.unflattenFromString("com.color.safecenter/.permission.floatwindow.FloatWindowListActivity"));
            result = startActivityForResult(activity, intent, requestCode);
        }
        if (result) return true;
        // The second pair is the privacy permission entry page, with the color permission manager
        // page as its fallback.
        intent.setComponent(ComponentName.unflattenFromString("com.coloros.safecenter/com.coloros.privacypermissionsentry.PermissionTopActivity"));
        result = startActivityForResult(activity, intent, requestCode);
        if (!result) {
            intent.setComponent(ComponentName.unflattenFromString("com.color.safecenter/.permission.PermissionManagerActivity"));
            result = startActivityForResult(activity, intent, requestCode);
        }
        if (result) return true;
        // This tier has a single candidate and no paired alternative.
        intent.setComponent(ComponentName.unflattenFromString("com.color.safecenter/.permission.PermissionTopActivity"));
        result = startActivityForResult(activity, intent, requestCode);
        if (result) return true;
        // This is the last pair, and its outcome is what the method returns. A false return
        // therefore means none of the candidates could be started.
        intent.setComponent(ComponentName.unflattenFromString("com.coloros.phonemanager/.FakeActivity"));
        result = startActivityForResult(activity, intent, requestCode);
        if (!result) {
            intent.setComponent(ComponentName.unflattenFromString("com.color.safecenter /.SecureSafeMainActivity"));
            result = startActivityForResult(activity, intent, requestCode);
        }

        return result;
    }
}
