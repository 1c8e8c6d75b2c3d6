package com.dorvirix.common.rom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Stock Android, and the base of every vendor ROM: the system's own app-details and overlay
 * pages, and Google Play as the built-in market.
 */
public class Google extends Rom {
    private static final String VALUE_CLIENT_ID_BASE = "android-google";
    private static final String MANUFACTURER_LC = "google";

    public static boolean is() {
        return (containsKey(KEY_CLIENT_ID_BASE) && VALUE_CLIENT_ID_BASE.equals(getProp(KEY_CLIENT_ID_BASE)))
                || Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_LC);
    }

    @Override
    protected String getBuiltinMarketPackageName() {
        return "com.android.vending";
    }

    @Override
    public Intent getPermissionsManagementPageIntent(Context context) {
        return appDetailsIntent(context);
    }

    @Override
    public boolean startPermissionsManagementPage(Activity activity, int requestCode) {
        return startActivityForResult(activity, appDetailsIntent(activity), requestCode);
    }

    @Override
    public boolean startOverlayManagementPage(Activity activity, String packageName, int requestCode) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && startActivityForResult(activity,
                new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + packageName)), requestCode);
    }

    private static Intent appDetailsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
    }
}
