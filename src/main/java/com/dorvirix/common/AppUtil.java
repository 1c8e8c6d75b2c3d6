/*
 * Answers package-manager questions for callers: whether any activity can handle an intent, which
 * packages are installed, and whether a given package name is among them. installed builds on
 * getInstalledPackages and scans its result.
 */
package com.dorvirix.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class AppUtil {
    public static boolean isAvailableIntent(Context context, Intent intent) {
        // Only activities that match with MATCH_DEFAULT_ONLY count, meaning those that accept the
        // default category. An empty result gives false.
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static List<PackageInfo> getInstalledPackages(Context context) {
        PackageManager pm = context.getPackageManager();
        // Stays null when no PackageManager is returned, so callers must check for null before
        // iterating.
        List<PackageInfo> mApps = null;
        if (pm != null) {
            mApps = pm.getInstalledPackages(PackageManager.GET_ACTIVITIES);
        }
        return mApps;
    }

    public static boolean installed(Context context, String pkgname) {
        // Null, empty or whitespace-only names return false without querying. The match itself
        // compares the name as given, not the trimmed form.
        if (pkgname != null && pkgname.trim().length() != 0) {
            List<PackageInfo> pkgs = getInstalledPackages(context);
            if (pkgs != null && !pkgs.isEmpty()) {
                for (PackageInfo pkg : pkgs) {
                    if (pkgname.equals(pkg.packageName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
