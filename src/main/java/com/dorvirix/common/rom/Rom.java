/*
 * Rom is the base for the per-system classes. On first use, a lazily initialised holder loads
 * every system property by running getprop, then asks RomSelector to build the single instance
 * that with() returns. The static containsKey and getProp read that shared property table, and
 * subclass detection and constructors use them to pick a class and parse a ROM version. Subclasses
 * supply the settings pages and the store package, while this class builds and launches market
 * detail intents.
 */
package com.dorvirix.common.rom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.dorvirix.common.AppUtil;

import java.io.IOException;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class Rom {

    static final String KEY_CLIENT_ID_BASE = "ro.com.google.clientidbase";
    static final String KEY_BASE_OS_VERSION = "ro.build.version.base_os";
    static final String KEY_DISPLAY_ID = "ro.build.display.id";

    private String mVersionName;
    /**
     * This is Build.VERSION.SDK_INT. It is kept package-visible, unlike the name fields, so
     * subclasses can read it.
     */
    int mVersionCode;
    private String mName;

    /**
     * These are filled only by parseVersion. If no version property is parsed, they stay null, 0
     * and 0.
     */
    String mRomVersionName;
    int mRomMajorVersionCode;
    int mRomMinorVersionCode;

    private static class Holder {
        /**
         * getprop prints lines like "[key]: [value]". Properties.load splits each line at the
         * first ':', so stored keys keep their brackets and values keep theirs.
         */
        private static final Properties PROP = new Properties();
        private static final Rom ROM;

        static {
            try {
                Process process = Runtime.getRuntime()
                        .exec("getprop");
                // If the command fails with an IOException, the RuntimeException aborts class
                // initialisation. with() then fails on this and every later call.
                PROP.load(process.getInputStream());
                process.destroy();
            } catch (IOException e) {
                throw new RuntimeException("load build.prop failed", e);
            }
            // PROP is assigned first because select() calls the is() checks and subclass
            // constructors, which read PROP while Holder is still initialising. Reversing the
            // order would leave PROP null during detection.
            ROM = RomSelector.select();
        }
    }

    Rom() {
        String manufacturer = getProp("ro.product.vendor.manufacturer");
        String model = getProp("ro.product.vendor.model");

        // If either vendor property is missing or empty, both values are taken from Build, so
        // manufacturer and model always come from the same source.
        if ((manufacturer == null || manufacturer.isEmpty())
                || (model == null || model.isEmpty())) {
            manufacturer = Build.MANUFACTURER;
            model = Build.MODEL;
        }

        // The comparison is case-sensitive. Manufacturer "ABC" with model "ABC X1" gives "ABC X1",
        // and with model "X1" gives "ABC X1".
        if (model != null && model.trim().length() != 0 && manufacturer != null && manufacturer
                .trim().length() != 0 && model.startsWith(manufacturer)) {
            mName = model;
        } else {
            mName = manufacturer + " " + model;
        }

        mVersionName = Build.VERSION.RELEASE;
        mVersionCode = Build.VERSION.SDK_INT;

    }

    /**
     * The first call triggers property loading and ROM selection. Every later call returns the
     * same instance.
     */
    public static Rom with() {
        return Holder.ROM;
    }

    /**
     * @param propertyName eg: ro.miui.ui.version.code
     * @return whether build.prop contains propertyName's value
     */
    public static boolean containsKey(String propertyName) {
        // The brackets are added because keys are stored as getprop printed them.
        return Holder.PROP != null && Holder.PROP.containsKey("[" + propertyName + "]");
    }

    /**
     * @param propertyName eg: ro.miui.ui.version.code
     * @return the value of propertyName defined in build.prop
     */
    public static String getProp(String propertyName) {
        if (Holder.PROP != null) {
            // An empty value is treated the same as a missing key, and null is returned.
            String p = Holder.PROP.getProperty("[" + propertyName + "]");
            if (!TextUtils.isEmpty(p)) {
                // The brackets around the value are removed, so "[6.0]" becomes "6.0".
                return p.replace("[", "")
                        .replace("]", "");
            }
        }
        return null;
    }

    /**
     * @param versionString eg: V8-5.0.A.0.XFCCNDA  5.0.3 4.7.6(Miui) 3.2.5(ZTE)
     */
    protected void parseVersion(final String versionString) {
        if (!TextUtils.isEmpty(versionString)) {
            mRomVersionName = versionString;

            // find() takes the first run of digits and dots. For "V8-5.0.A.0.XFCCNDA" the run is
            // "8", giving major 8 with the minor version unchanged. For "4.7.6" the result is
            // major 4, minor 7.
            Pattern fmt = Pattern.compile("([\\d.]+)[^\\d]*");
            Matcher matcher = fmt.matcher(versionString);
            if (matcher.find()) {
                try {
                    String grp = matcher.group(1);
                    if (grp != null) {
                        String[] values = grp.split("\\.");
                        // A run starting with a dot, such as ".5", or a number too large for int
                        // makes parseInt throw. The catch then leaves the fields as they were, but
                        // a major version that was already parsed is kept.
                        mRomMajorVersionCode = Integer.parseInt(values[0]);
                        if (values.length > 1) {
                            mRomMinorVersionCode = Integer.parseInt(values[1]);
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    public abstract Intent getPermissionsManagementPageIntent(Context context);

    public abstract boolean startPermissionsManagementPage(final Activity activity, int requestCode);

    /**
     * @param activity    current activity
     * @param packageName application's package name
     * @param requestCode startActivityForResult's param if need result
     * @return successful or not
     */
    public abstract boolean startOverlayManagementPage(Activity activity, String packageName, int requestCode);

    final boolean isAvailableIntent(Context context, Intent intent) {
        return AppUtil.isAvailableIntent(context, intent);
    }

    protected final boolean startActivityForResult(Activity activity, Intent intent, int requestCode) {
        // Resolution is checked before launching, and any exception from the launch is logged, so
        // callers only see true or false.
        if (isAvailableIntent(activity, intent)) {
            try {
                activity.startActivityForResult(intent, requestCode);
                return true;
            } catch (Exception e) {
                Log.e("ROM", "start activity failed: " + e.getMessage());
            }
        }

        return false;
    }

    protected abstract String getBuiltinMarketPackageName();

    protected String getMarketUriPrefix() {
        return "market://details?id=";
    }

    public boolean startMarketDetailPage(final Context context, final String appId, final String specificMarketPackage, final String utmSource) {
        Intent intent = new Intent();
        try {
            intent.setAction(Intent.ACTION_VIEW);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            StringBuilder sb = new StringBuilder(getMarketUriPrefix());
            sb.append(appId);
            if (utmSource != null) {
                sb.append("&utm_source=").append(utmSource);
            }
            intent.setData(Uri.parse(sb.toString()));
            // A caller-supplied store package that is not blank wins. Otherwise the built-in store
            // package is pinned only when it is installed. If neither applies, the system chooses
            // among all handlers.
            if (specificMarketPackage != null && !specificMarketPackage.trim().isEmpty()) {
                intent.setPackage(specificMarketPackage);
            } else {
                String builtinMarketPackageName = getBuiltinMarketPackageName();
                if (AppUtil.installed(context, builtinMarketPackageName)) {
                    intent.setPackage(builtinMarketPackageName);
                }
            }

            // If no activity handles the intent, startActivity throws. The catch below turns that
            // into a false result.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // ignored
        }
        return false;
    }

    @Override
    public String toString() {
        return "Rom{" +
                "name=" + mName +
                ", romVersionName=" + mRomVersionName +
                ", romVersionCode=" + mRomMajorVersionCode +
                ", versionName=" + mVersionName +
                ", versionCode=" + mVersionCode +
                '}';
    }
}
