/*
 * Adapts Google's behaviour for EMUI builds, which are detected by any of three EMUI property keys
 * or a manufacturer containing "huawei". The version comes from ro.build.version.emui when that
 * key is present. For the permissions page it tries the settings InstalledAppDetailsTop activity
 * first and uses the parent's intent when that component does not resolve.
 */
package com.mibezo.ratelib.utils.rom;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class Emui extends Google {

    private static final String KEY_VERSION = "ro.build.version.emui";
    private static final String KEY_SYSTEM_VERSION = "ro.confg.hw_systemversion";
    private static final String KEY_API_LEVEL = "ro.build.hw_emui_api_level";
    private static final String MANUFACTURER_LC = "huawei";

    public static boolean is() {
        return containsKey(KEY_VERSION)
                || containsKey(KEY_API_LEVEL)
                || containsKey(KEY_SYSTEM_VERSION)
                || Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_LC);
    }

    Emui() {
        if (containsKey(KEY_VERSION)) {
            parseVersion(getProp(KEY_VERSION));
        }
    }


    @Override public Intent getPermissionsManagementPageIntent(Context context) {
        Intent intent = new Intent();
        // unflattenFromString expands the leading dot with the package, giving
        // com.android.settings.applications.InstalledAppDetailsTop; the intent carries no action
        // or extras, only this explicit component.
        ComponentName comp = ComponentName.unflattenFromString(
                "com.android.settings/.applications.InstalledAppDetailsTop");
        intent.setComponent(comp);
        if (isAvailableIntent(context, intent)) {
            return intent;
        }
        return super.getPermissionsManagementPageIntent(context);
    }

    @Override public boolean startPermissionsManagementPage(Activity activity, int requestCode) {
        Intent intent = new Intent();
        ComponentName comp = ComponentName.unflattenFromString(
                "com.android.settings/.applications.InstalledAppDetailsTop");
        intent.setComponent(comp);
        return super.startPermissionsManagementPage(activity, requestCode);
    }

    @Override protected String getBuiltinMarketPackageName() {
        return "com.huawei.appmarket";
    }
}
