/*
 * _360 matches on a UI-version key or a manufacturer name containing "360", and parses that key as
 * its ROM version after dropping any prefix up to the first colon. For the overlay page it falls
 * back from the inherited page to the permissions page.
 */
package com.dorvirix.common.rom;

import android.app.Activity;
import android.os.Build;

public class _360 extends Google {

    private static final String MANUFACTURER_LC = "360";

    private static final String KEY_VERSION = "ro.build.uiversion";

    public static boolean is() {
        return containsKey(KEY_VERSION) || android.os.Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_LC);
    }

    _360() {
        if (containsKey(KEY_VERSION)) {
            // Because parseVersion is overridden, this call strips the prefix before parsing.
            parseVersion(getProp(KEY_VERSION));
        }
    }

    @Override
    protected void parseVersion(String version) {
        // only the part after the first ':' carries the version
        if (version != null) {
            int i = version.indexOf(":");
            if (i != -1) {
                // For example, "UI:3.0.1" becomes "3.0.1", which gives major 3 and minor 0. A
                // string without a colon is parsed unchanged.
                version = version.substring(i + 1);
            }
        }
        // A null value is passed through, and the base method ignores it as empty.
        super.parseVersion(version);
    }

    @Override
    public boolean startOverlayManagementPage(Activity activity, String packageName, int requestCode) {
        if (super.startOverlayManagementPage(activity, packageName, requestCode)) {
            return true;
        }

        return startPermissionsManagementPage(activity, requestCode);
    }

    @Override
    protected String getBuiltinMarketPackageName() {
        return "com.qihoo.appstore";
    }

}
