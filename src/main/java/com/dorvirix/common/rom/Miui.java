/*
 * Miui recognises its system from build properties or the manufacturer name, then adjusts the
 * behaviour it inherits from Google. It takes its ROM version from the incremental build string,
 * names its own store package, and tries a chain of permission-editor screens before falling back
 * to the inherited ones. Both permission methods walk the same three steps in the same order. One
 * returns the first intent that resolves, and the other launches the first one that starts.
 */
package com.dorvirix.common.rom;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class Miui extends Google {

    private static final String KEY_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String VALUE_CLIENT_ID_BASE = "android-xiaomi";
    private static final String KEY_VERSION = "ro.build.version.incremental";
    private static final String MANUFACTURER_LC = "xiaomi";

    public static boolean is() {
        // Because && binds tighter than ||, the client-id test is a pair: the key must exist and
        // hold exactly the expected value. Any one of the four tests is enough. The manufacturer
        // test matches a substring of the lower-cased name.
        return containsKey(KEY_VERSION_NAME)
                || containsKey(KEY_VERSION_CODE)
                || containsKey(KEY_CLIENT_ID_BASE) &&
                VALUE_CLIENT_ID_BASE.equals(getProp(KEY_CLIENT_ID_BASE))
                || android.os.Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_LC);
    }

    Miui() {

        // This runs after the Rom constructor has set the device name and SDK data. Without the
        // key, the ROM version fields stay null and 0.
        if (containsKey(KEY_VERSION)) {
            parseVersion(getProp(KEY_VERSION));
        }
    }

    @Override
    protected String getBuiltinMarketPackageName() {
        return "com.xiaomi.market";
    }

    @Override
    public Intent getPermissionsManagementPageIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction("miui.intent.action.APP_PERM_EDITOR");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("extra_pkgname", context.getPackageName());
        // The first attempt carries only the action, the category and the package-name extra, so
        // the system picks the handler.
        if (isAvailableIntent(context, intent)) {
            return intent;
        }
        // Later attempts reuse the same intent, so the action, category and extra stay on it while
        // an explicit component is added. The second component replaces the first.
        intent.setComponent(ComponentName.unflattenFromString(
                "com.miui.securitycenter/com.miui.permcenter.permissions.AppPermissionsEditorActivity"));
        if (isAvailableIntent(context, intent)) {
            return intent;
        }
        intent.setComponent(ComponentName.unflattenFromString(
                "com.miui.securitycenter/com.miui.permcenter.permissions.PermissionsEditorActivity"));
        if (isAvailableIntent(context, intent)) {
            return intent;
        }
        // If none of the three candidates resolves, the inherited page intent is returned.
        return super.getPermissionsManagementPageIntent(context);
    }

    @Override
    public boolean startPermissionsManagementPage(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setAction("miui.intent.action.APP_PERM_EDITOR");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("extra_pkgname", activity.getPackageName());
        // startActivityForResult returns false both when nothing resolves and when the launch
        // throws, so either failure moves on to the next candidate.
        if (startActivityForResult(activity, intent, requestCode)) {
            return true;
        }
        intent.setComponent(ComponentName.unflattenFromString(
                "com.miui.securitycenter/com.miui.permcenter.permissions.AppPermissionsEditorActivity"));
        if (startActivityForResult(activity, intent, requestCode)) {
            return true;
        }
        intent.setComponent(ComponentName.unflattenFromString(
                "com.miui.securitycenter/com.miui.permcenter.permissions.PermissionsEditorActivity"));
        if (startActivityForResult(activity, intent, requestCode)) {
            return true;
        }
        return super.startPermissionsManagementPage(activity, requestCode);
    }

    @Override
    public boolean startOverlayManagementPage(Activity activity, String packageName, int requestCode) {
        // The inherited overlay page is tried first. If it cannot start, the permission-editor
        // chain above is used.
        return super.startOverlayManagementPage(activity, packageName, requestCode)
                || startPermissionsManagementPage(activity, requestCode);
    }
}
