/*
 * Sony matches on either of two vendor keys, a client-id value or the manufacturer name, and
 * offers no store package of its own. Its overlay page tries the inherited page first, then a
 * vendor activity, then the permissions page.
 */
package com.dorvirix.common.rom;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

public class Sony extends Google {

    private static final String KEY_PROTOCOL_TYPE = "ro.sony.irremote.protocol_type";
    private static final String KEY_ENCRYPTED_DATA = "ro.sony.fota.encrypteddata";
    private static final String VALUE_CLIENT_ID_BASE = "android-sonyericsson";
    private static final String MANUFACTURER_LC = "sony";

    public static boolean is() {
        return containsKey(KEY_PROTOCOL_TYPE)
                || containsKey(KEY_ENCRYPTED_DATA)
                || containsKey(KEY_CLIENT_ID_BASE) && VALUE_CLIENT_ID_BASE.equals(getProp(KEY_CLIENT_ID_BASE))
                || android.os.Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_LC);
    }

    @Override
    public boolean startOverlayManagementPage(Activity activity, String packageName, int requestCode) {
        if (super.startOverlayManagementPage(activity, packageName, requestCode)) {
            return true;
        }

        Intent intent = new Intent();
        // The short form in unflattenFromString, with a leading '.', means the class name is
        // prefixed by the package name.
        intent.setComponent(ComponentName.unflattenFromString("com.sonymobile.cta/.SomcCTAMainActivity"));
        // The extra carries the calling activity's own package, not the packageName argument.
        intent.putExtra("packageName", activity.getPackageName());
        if (startActivityForResult(activity, intent, requestCode)) {
            return true;
        }
        // This is reached only when the inherited page and the vendor activity both fail to start.
        return startPermissionsManagementPage(activity, requestCode);
    }

    @Override
    protected String getBuiltinMarketPackageName() {
        return null;
    }
}
