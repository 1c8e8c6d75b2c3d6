/*
 * Detects a vivo FuntouchOS build and supplies vivo routes to the floating-window permission page.
 * is() accepts five vivo keys, the exact client id base "android-vivo", or a "vivo" manufacturer.
 * The constructor parses the OS version key. startOverlayManagementPage first defers to the
 * parent. It then tries paired permissionmanager and iqoo.secure components, three more
 * iqoo.secure screens, and finally the generic permissions management page.
 */
package com.dorvirix.common.rom;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

public class FuntouchOS extends Google {
    private static final String KEY_BOARD_VERSION    = "ro.vivo.board.version";
    private static final String KEY_NAME             = "ro.vivo.os.name";
    private static final String KEY_OS_DISPLAY_ID    = "ro.vivo.os.build.display.id";
    private static final String KEY_ROM_VERSION      = "ro.vivo.rom.version";
    private static final String KEY_VERSION          = "ro.vivo.os.version";
    private static final String MANUFACTURER_LC      = "vivo";
    private static final String VALUE_CLIENT_ID_BASE = "android-vivo";

    public static boolean is() {
        return containsKey(KEY_NAME)
                || containsKey(KEY_VERSION)
                || containsKey(KEY_OS_DISPLAY_ID)
                || containsKey(KEY_BOARD_VERSION)
                || containsKey(KEY_ROM_VERSION)
                || (containsKey("ro.com.google.clientidbase")
                && VALUE_CLIENT_ID_BASE.equals(getProp("ro.com.google.clientidbase")))
                || Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_LC);
    }

    FuntouchOS() {
        if (containsKey(KEY_VERSION)) {
            parseVersion(getProp(KEY_VERSION));
        }
    }

    @Override
    protected String getBuiltinMarketPackageName() {
        return "com.bbk.appstore";
    }

    @Override
        public boolean startOverlayManagementPage(Activity activity, String packageName, int requestCode) {
            if (super.startOverlayManagementPage(activity, packageName, requestCode)) {
                return true;
            }
            Intent intent = new Intent();
            intent.setComponent(ComponentName.unflattenFromString("com.vivo.permissionmanager/.activity.FloatWindowManagerActivity"));
            // The first pair is the permission manager's float window page, then the iqoo.secure
            // equivalent only if it fails. A success in either ends the search.
            boolean result = startActivityForResult(activity, intent, requestCode);
            if (!result) {
                intent.setComponent(ComponentName.unflattenFromString("com.iqoo.secure/.ui.phoneoptimize.FloatWindowManager"));
                result = startActivityForResult(activity, intent, requestCode);
            }
            if (result) return true;
            // The second pair is the purview tab in the permission manager, with the iqoo.secure
            // purview tab as its fallback.
            intent.setComponent(ComponentName.unflattenFromString("com.vivo.permissionmanager/.activity.PurviewTabActivity"));
            result = startActivityForResult(activity, intent, requestCode);
            if (!result) {
                intent.setComponent(ComponentName.unflattenFromString("com.iqoo.secure/.safeguard.PurviewTabActivity"));
                result = startActivityForResult(activity, intent, requestCode);
            }
            if (result) return true;
            // The remaining iqoo.secure screens get broader: app manager, then software manager,
            // then main activity. Each is tried only after the previous one failed.
            intent.setComponent(ComponentName.unflattenFromString("com.iqoo.secure/.appmanager.AppManagerActivity"));
            if (startActivityForResult(activity, intent, requestCode)) {
                return true;
            }
    
            intent.setComponent(ComponentName.unflattenFromString("com.iqoo.secure/.ui.phoneoptimize.SoftwareManagerActivity"));
            if (startActivityForResult(activity, intent, requestCode)) {
                return true;
            }
    
            intent.setComponent(ComponentName.unflattenFromString("com.iqoo.secure/.MainActivity"));
            if (startActivityForResult(activity, intent, requestCode)) {
                return true;
            }
    
            // This last resort lies outside the vendor apps, and its result becomes the method's
            // result.
            return startPermissionsManagementPage(activity, requestCode);
        }
}
