/*
 * ZTE matches on its ROM-code key, a client-id value or the manufacturer name, and parses the
 * ROM-code value as its version. Its overlay page tries the inherited page, then a
 * permission-scanner action, then the permissions page.
 */
package com.dorvirix.common.rom;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

public class ZTE extends Google {

    private static final String VALUE_CLIENT_ID_BASE = "android-zte";

    private static final String KEY_ROM_CODE = "ro.build.MiFavor_version";

    private static final String MANUFACTURER_LC = "zte";

    public static boolean is() {
        // Any device that matches the client-id test here also passes Nubia's client-id test,
        // which RomSelector runs first. So that test alone never selects ZTE.
        return containsKey(KEY_ROM_CODE)
                || (containsKey(KEY_CLIENT_ID_BASE) && VALUE_CLIENT_ID_BASE.equals(getProp(KEY_CLIENT_ID_BASE)))
                || android.os.Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_LC);
    }

    ZTE() {
        if (containsKey(KEY_ROM_CODE)) {
            parseVersion(getProp(KEY_ROM_CODE));
        }
    }

    @Override
    public boolean startOverlayManagementPage(Activity activity, String packageName, int requestCode) {
        if (super.startOverlayManagementPage(activity, packageName, requestCode)) {
            return true;
        }

        Intent intent = new Intent();
        // The action is sent without extras, and any handler that resolves it is started.
        intent.setAction("com.zte.heartyservice.intent.action.startActivity.PERMISSION_SCANNER");
        if (startActivityForResult(activity, intent, requestCode)) {
            return true;
        }
        // This is reached only when both earlier pages fail to start.
        return startPermissionsManagementPage(activity, requestCode);
    }

    @Override
    protected String getBuiltinMarketPackageName() {
        return "zte.com.market";
    }

}
