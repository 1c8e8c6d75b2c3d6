package com.dorvirix.mediation.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dorvirix.mediation.BillingConstant;

/**
 * 工具类
 */
public class Util implements BillingConstant {
    private Util() {
    }

    /**
     * The app key (App Code): APP_CODE.
     */
    public static String getAppKey(Context context) {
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
