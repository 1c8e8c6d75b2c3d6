/*
 * Smartisan detects its system from a version property or an exact manufacturer name, and parses
 * that property as the ROM version. For the overlay page, it first tries the inherited page. On
 * major version 6 it then tries four security actions in turn. On every version it finally tries
 * two explicit security-center components.
 */
package com.dorvirix.common.rom;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

public class Smartisan extends Google {

    private static final String KEY_VERSION = "ro.smartisan.version";

    private static final String MANUFACTURER_LC = "smartisan";

    public static boolean is() {
        // Unlike most checks, this compares the whole lower-cased manufacturer name with equals,
        // not contains.
        return containsKey(KEY_VERSION) || MANUFACTURER_LC.equals(android.os.Build.MANUFACTURER.toLowerCase());
    }

    Smartisan() {
        if (containsKey(KEY_VERSION)) {
            parseVersion(getProp(KEY_VERSION));
        }
    }

    @Override
    public boolean startOverlayManagementPage(Activity activity, String packageName, int requestCode) {
        if (super.startOverlayManagementPage(activity, packageName, requestCode)) {
            return true;
        }

        boolean result = false;

        Intent intent = new Intent();
        // For example, version "6.6.1" gives major 6 and enters the action chain. Major 5, or any
        // other value, skips directly to the component attempts below.
        switch (mRomMajorVersionCode) {
            case 6:
                intent.setAction("com.smartisanos.security.action.RADIO_PERMISSIONS");
                // The extras are set once and stay on the intent through every later attempt,
                // including the component ones.
                intent.putExtra("index", 20);
                intent.putExtra("from_security_center", true);
                result = startActivityForResult(activity, intent, requestCode);
                if (!result) {
                    // Each attempt only replaces the action, so all four actions are tried with
                    // the same extras.
                    intent.setAction("com.smartisanos.security.action.RADIO_PERMISSIONS_NEW");
                    result = startActivityForResult(activity, intent, requestCode);
                }
                if (!result) {
                    intent.setAction("com.smartisanos.security.action.SWITCHED_PERMISSIONS");
                    result = startActivityForResult(activity, intent, requestCode);
                }
                if (!result) {
                    intent.setAction("com.smartisanos.security.action.SWITCHED_PERMISSIONS_NEW");
                    result = startActivityForResult(activity, intent, requestCode);
                }
                break;
            case 5:
                break;
            default:
        }

        if (result) {
            return true;
        }

        // Setting a component keeps any action and extras already on the intent. After a failed
        // version-6 chain, the last action is still present.
        intent.setComponent(new ComponentName("com.smartisanos.security", "com.smartisanos.security.PermissionsActivity"));
        if (startActivityForResult(activity, intent, requestCode)) {
            return true;
        }

        // This replaces the previous component. Its result is returned directly, because no
        // further fallback exists.
        intent.setComponent(new ComponentName("com.smartisanos.security", "com.smartisanos.securitycenter.MainActivity"));
        return startActivityForResult(activity, intent, requestCode);
    }

    @Override
    protected String getBuiltinMarketPackageName() {
        return "com.smartisanos.appstore";
    }

}
