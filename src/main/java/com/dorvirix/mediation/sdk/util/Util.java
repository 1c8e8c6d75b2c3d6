package com.dorvirix.mediation.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dorvirix.mediation.BillingConstant;

/**
 * 工具类
 */
public class Util implements BillingConstant {
    private Util() {
    }

    /**
     * The app key (App Code) from the manifest meta-data "app_key"; without it, APP_CODE.
     */
    public static String getAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("app_key") != null) {
                return String.valueOf(info.metaData.get("app_key"));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return APP_CODE;
    }

    /**
     * The app's versionCode from the PackageManager, or 0 when the package can't be read.
     */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
