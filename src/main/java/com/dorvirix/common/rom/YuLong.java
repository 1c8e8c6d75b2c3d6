/*
 * YuLong matches on two version keys, a client-id value or the manufacturer name, and takes its
 * ROM version from the release key. For the overlay page it tries the inherited page, then a
 * vendor app-list activity, then the permissions page.
 */
package com.dorvirix.common.rom;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

public class YuLong extends Google {

    private static final String KEY_VERSION_RELEASE = "ro.yulong.version.release";
    private static final String KEY_VERSION_TAG = "ro.yulong.version.tag";
    private static final String MANUFACTURER_LC = "coolpad";
    private static final String VALUE_CLIENT_ID_BASE = "android-coolpad";

    public static boolean is() {
        // The && pair binds before the surrounding ||, so the client id must both exist and equal
        // the expected value.
        return containsKey(KEY_VERSION_RELEASE)
                || containsKey(KEY_VERSION_TAG)
                || containsKey(KEY_CLIENT_ID_BASE) &&
                VALUE_CLIENT_ID_BASE.equals(getProp(KEY_CLIENT_ID_BASE))
                || Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_LC);
    }

    YuLong() {
        if (containsKey(KEY_VERSION_RELEASE)) {
            // Only the release key is parsed. A device detected through the tag key alone keeps
            // ROM version 0.
            parseVersion(getProp(KEY_VERSION_RELEASE));
        }
    }

    @Override
    public boolean startOverlayManagementPage(Activity activity, String packageName, int requestCode) {
        if (super.startOverlayManagementPage(activity, packageName, requestCode)) {
            return true;
        }

        Intent intent = new Intent();
        // The intent has no extras, so the vendor screen receives no package name.
        intent.setComponent(ComponentName.unflattenFromString("com.yulong.android.seccenter/.dataprotection.ui.AppListActivity"));
        if (startActivityForResult(activity, intent, requestCode)) {
            return true;
        }

        // This is reached only when both earlier pages fail to start.
        return startPermissionsManagementPage(activity, requestCode);
    }

    @Override
    protected String getBuiltinMarketPackageName() {
        return null;
    }
}
