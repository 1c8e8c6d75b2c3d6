/*
 * Recognises MIUI builds and opens their own app-permission editor. is() accepts either MIUI
 * version property key, client-id base "android-xiaomi", or a manufacturer containing "xiaomi",
 * and the version is parsed from ro.build.version.incremental. Both permission methods try the
 * same three targets in order, first the MIUI editor action and then two security-center
 * activities, before falling back to the parent class.
 */
package com.mibezo.ratelib.utils.rom;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class Miui extends Google {

    private static final String KEY_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_VERSION = "ro.build.version.incremental";
    private static final String VALUE_CLIENT_ID_BASE = "android-xiaomi";
    private static final String MANUFACTURER_LC = "xiaomi";

    public static boolean is() {
        return containsKey(KEY_VERSION_CODE)
                || containsKey(KEY_VERSION_NAME)
                || (containsKey("ro.com.google.clientidbase") && VALUE_CLIENT_ID_BASE.equals(getProp("ro.com.google.clientidbase")))
                || Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_LC);
    }

    Miui() {
        if (containsKey(KEY_VERSION)) {
            parseVersion(getProp(KEY_VERSION));
        }
    }

    @Override public Intent getPermissionsManagementPageIntent(Context context) {
        Intent intent = new Intent();

        intent.setAction("miui.intent.action.APP_PERM_EDITOR");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The app's own package name travels as extra_pkgname on every attempt below.
        intent.putExtra("extra_pkgname", context.getPackageName());
        if (isAvailableIntent(context, intent)) {
            return intent;
        }

        // The same intent is reused, so the action, category and extra stay set while the explicit
        // component now decides the target.
        ComponentName comp = ComponentName.unflattenFromString(
                "com.miui.securitycenter/com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        intent.setComponent(comp);
        if (isAvailableIntent(context, intent)) {
            return intent;
        }

        comp = ComponentName.unflattenFromString(
                "com.miui.securitycenter/com.miui.permcenter.permissions.PermissionsEditorActivity");
        intent.setComponent(comp);
        if (isAvailableIntent(context, intent)) {
            return intent;
        }

        // Reached only when none of the three targets resolves.
        return super.getPermissionsManagementPageIntent(context);
    }

    @Override public boolean startPermissionsManagementPage(Activity activity, int requestCode) {
        Intent intent = new Intent();

        intent.setAction("miui.intent.action.APP_PERM_EDITOR");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("extra_pkgname", activity.getPackageName());
        // Unlike the resolve check in getPermissionsManagementPageIntent, each step here tries an
        // actual launch and moves on only when startActivityForResult reports false.
        if (startActivityForResult(activity, intent, requestCode)) {
            return true;
        }

        ComponentName comp = ComponentName.unflattenFromString(
                "com.miui.securitycenter/com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        intent.setComponent(comp);
        if (startActivityForResult(activity, intent, requestCode)) {
            return true;
        }

        comp = ComponentName.unflattenFromString(
                "com.miui.securitycenter/com.miui.permcenter.permissions.PermissionsEditorActivity");
        intent.setComponent(comp);
        if (startActivityForResult(activity, intent, requestCode)) {
            return true;
        }

        // Reached only after all three launch attempts fail.
        return super.startPermissionsManagementPage(activity, requestCode);
    }

    @Override protected String getBuiltinMarketPackageName() {
        return "com.xiaomi.market";
    }
}
