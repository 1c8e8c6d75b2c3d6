/*
 * Answers package questions through the context's PackageManager: whether an Intent resolves to
 * any default activity, the installed package list, and whether a given package name appears in
 * that list. installed builds on getInstalledPackages and scans its result one entry at a time,
 * and none of the methods keep any state.
 */
package com.mibezo.ratelib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Package/Intent Utils.
 */

public class AppUtil {

    /**
     * Returns true when at least one activity accepting CATEGORY_DEFAULT resolves the intent; it
     * only checks resolution and starts nothing.
     */
    public static boolean isAvailableIntent(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return !list.isEmpty();
    }

    public static List<PackageInfo> getInstalledPackages(Context context) {
        PackageManager packageManager = context.getPackageManager();
        return (packageManager != null) ? packageManager.getInstalledPackages(PackageManager.GET_ACTIVITIES) : null;
    }

    /**
     * Return whether the app associated with the PackageName is installed.
     * @param packageName The name of the package.
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean installed(Context context, String packageName) {
        // A null, empty or whitespace-only name such as "  " returns false before the installed
        // packages are queried.
        if (null == packageName || packageName.trim().length() == 0) {
            return false;
        }
        List<PackageInfo> installPackages = getInstalledPackages(context);
        if (installPackages != null && !installPackages.isEmpty()) {
            for (PackageInfo info : installPackages) {
                // The comparison is exact and case-sensitive against each package's name.
                if (packageName.equals(info.packageName)) return true;
            }
        }
        return false;
    }
}
