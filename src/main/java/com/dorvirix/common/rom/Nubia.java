/*
 * Nubia detects its system from Nubia-specific build keys, a client-id value or the manufacturer
 * name. It reads its ROM version from the ROM id property. For the overlay page it adds a
 * permission-scanner action between the inherited page and the permissions page.
 */
package com.dorvirix.common.rom;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

public class Nubia extends Google {

    private static final String VALUE_CLIENT_ID_BASE = "android-zte";
    private static final String KEY_ROM_ID = "ro.build.rom.id";
    private static final String KEY_NUBIA_ROM_CODE = "ro.build.nubia.rom.code";
    private static final String KEY_NUBIA_ROM_NAME = "ro.build.nubia.rom.name";
    private static final String MANUFACTURER_LC = "nubia";

    public static boolean is() {
        // The client-id value here is the same one ZTE checks. Because RomSelector tests Nubia
        // first, a device that matches only on that value is treated as Nubia.
        return containsKey(KEY_NUBIA_ROM_CODE)
                || containsKey(KEY_NUBIA_ROM_NAME) ||
                containsKey(KEY_CLIENT_ID_BASE) &&
                VALUE_CLIENT_ID_BASE.equals(getProp(KEY_CLIENT_ID_BASE))
                || android.os.Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_LC);
    }

    Nubia() {
        // With a ROM id such as "3.2.5", parseVersion yields major 3 and minor 2. Without the key,
        // both stay 0.
        if (containsKey(KEY_ROM_ID)) {
            parseVersion(getProp(KEY_ROM_ID));
        }
    }

    @Override
    protected String getBuiltinMarketPackageName() {
        return "cn.nubia.neostore";
    }

    @Override
    public boolean startOverlayManagementPage(Activity activity, String packageName, int requestCode) {
        if (super.startOverlayManagementPage(activity, packageName, requestCode)) {
            return true;
        }
        Intent intent = new Intent();
        // The intent is implicit and has no package extra, so whichever handler resolves the
        // action is started.
        intent.setAction("com.zte.heartyservice.intent.action.startActivity.PERMISSION_SCANNER");
        if (startActivityForResult(activity, intent, requestCode)) {
            return true;
        }
        // This is reached only when both the inherited overlay page and the scanner action fail.
        return startPermissionsManagementPage(activity, requestCode);
    }
}
