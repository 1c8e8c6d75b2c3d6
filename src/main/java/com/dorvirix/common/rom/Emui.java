/*
 * Detects a Huawei EMUI build, parses its version from the EMUI version key, and redirects the
 * permission and overlay pages to Huawei components. getPermissionsManagementPageIntent prefers
 * the settings InstalledAppDetailsTop activity when isAvailableIntent accepts it. Otherwise it
 * defers to the parent. startOverlayManagementPage tries the parent first, then four systemmanager
 * activities in order until one starts.
 */
package com.dorvirix.common.rom;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class Emui extends Google {
    private static final String KEY_API_LEVEL = "ro.build.hw_emui_api_level";
    private static final String KEY_SYSTEM_VERSION = "ro.confg.hw_systemversion";
    private static final String KEY_VERSION = "ro.build.version.emui";
    private static final String MANUFACTURER_LC = "huawei";

    public static boolean is() {
        // Any one of three EMUI keys is enough. The manufacturer check covers Huawei devices on
        // which none of the keys is present.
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

    @Override
    protected String getBuiltinMarketPackageName() {
        return "com.huawei.appmarket";
    }

    @Override
    public Intent getPermissionsManagementPageIntent(Context context) {
        // The settings component is only probed with isAvailableIntent, not launched. Callers get
        // it only when that check passes; otherwise the parent's intent is returned unchanged.
        Intent intent = new Intent();
        intent.setComponent(ComponentName.unflattenFromString("com.android.settings/.applications.InstalledAppDetailsTop"));
        if (isAvailableIntent(context, intent)) {
            return intent;
        }
        return super.getPermissionsManagementPageIntent(context);
    }

    @Override
    public boolean startPermissionsManagementPage(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setComponent(ComponentName.unflattenFromString("com.android.settings/.applications.InstalledAppDetailsTop"));
        return super.startPermissionsManagementPage(activity, requestCode);
    }

    @Override
    public boolean startOverlayManagementPage(Activity activity, String packageName, int requestCode) {
        if (super.startOverlayManagementPage(activity, packageName, requestCode)) {
            return true;
        }
        Intent intent = new Intent();
        // The order runs from specific pages to broad ones: the add-view monitor, the permission
        // manager, the notification manager, then the system manager's main screen. The main
        // screen's result is returned directly.
        intent.setComponent(ComponentName.unflattenFromString("com.huawei.systemmanager/.addviewmonitor.AddViewMonitorActivity"));
        if (startActivityForResult(activity, intent, requestCode)) {
            return true;
        }
        intent.setComponent(ComponentName.unflattenFromString("com.huawei.systemmanager/com.huawei.permissionmanager.ui.MainActivity"));
        if (startActivityForResult(activity, intent, requestCode)) {
            return true;
        }
        intent.setComponent(ComponentName.unflattenFromString("com.huawei.systemmanager/com.huawei.notificationmanager.ui.NotificationManagmentActivity"));
        if (startActivityForResult(activity, intent, requestCode)) {
            return true;
        }
        intent.setComponent(ComponentName.unflattenFromString("com.huawei.systemmanager/.mainscreen.MainScreenActivity"));
        return startActivityForResult(activity, intent, requestCode);
    }
}
