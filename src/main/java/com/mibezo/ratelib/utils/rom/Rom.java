/*
 * Identifies the device's system ROM and handles ROM-specific launches of permission pages and
 * app-store detail pages. On first use, a holder class runs getprop once and loads the output into
 * a shared Properties table. It then asks RomSelector for the matching subclass, and that instance
 * is what with() returns. Subclass checks and constructors read the table through containsKey and
 * getProp, and a constructor may call parseVersion to fill the ROM version fields.
 */
package com.mibezo.ratelib.utils.rom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.mibezo.ratelib.utils.AppUtil;

import java.io.IOException;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class Rom {

    int mVersionCode;
    private String mVersionName;
    /**
     * Only parseVersion sets this field. If a subclass never calls it, this stays null and both
     * version codes stay 0.
     */
    String mRomVersionName;
    int mRomMajorVersionCode;
    int mRomMinorVersionCode;
    private String mName;

    Rom() {
        // The vendor properties are used only when both are non-empty. Otherwise both values come
        // from Build, so the name never mixes sources.
        String manufacturer = getProp("ro.product.vendor.manufacturer");
        String model = getProp("ro.product.vendor.model");
        if (TextUtils.isEmpty(manufacturer) || TextUtils.isEmpty(model)) {
            manufacturer = Build.MANUFACTURER;
            model = Build.MODEL;
        }
        // This keeps the maker from being repeated: manufacturer "Acme" with model "Acme X1" gives
        // "Acme X1", and model "X1" also gives "Acme X1". The prefix test is case-sensitive.
        if (model != null && model.trim().length() != 0 && manufacturer != null && manufacturer.trim().length() != 0 && model.startsWith(manufacturer)) {
            mName = model;
        } else {
            mName = manufacturer + " " + model;
        }
        mVersionName = Build.VERSION.RELEASE;
        mVersionCode = Build.VERSION.SDK_INT;
    }

    public static Rom with() {
        return Holder.ROM;
    }

    // getprop output lines look like "[key]: [value]", so keys and values keep their brackets
    public static boolean containsKey(String key) {
        return Holder.PROP != null && Holder.PROP.containsKey("[" + key + "]");
    }

    public static String getProp(String key) {
        if (Holder.PROP != null) {
            String val = Holder.PROP.getProperty("[" + key + "]");
            // This strips every bracket, including any inside the value. A value of "[]" yields an
            // empty string, while a missing key yields null.
            if (!TextUtils.isEmpty(val)) {
                return val.replace("[","").replace("]","");
            }
        }
        return null;
    }

    protected void parseVersion(String version) {
        if (!TextUtils.isEmpty(version)) {
            mRomVersionName = version;
            // The pattern takes the first run of digits and dots. For example, "V12.5.3 beta"
            // gives "12.5.3", so the major code is 12 and the minor code is 5.
            Pattern pattern = Pattern.compile("([\\d.]+)[^\\d]*");
            Matcher m = pattern.matcher(version);
            if (m.find()) {
                try {
                    String versionNumber = m.group(1);
                    if (versionNumber != null) {
                        String[] versions = versionNumber.split("\\.");
                        // A run such as ".5", or a number too large for int, makes parseInt throw.
                        // The exception is swallowed and the code keeps its earlier value.
                        mRomMajorVersionCode = Integer.parseInt(versions[0]);
                        if (versions.length > 1) {
                            mRomMinorVersionCode = Integer.parseInt(versions[1]);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    public abstract Intent getPermissionsManagementPageIntent(Context context);

    public abstract boolean startPermissionsManagementPage(Activity activity, int requestCode);

    final boolean isAvailableIntent(Context context, Intent intent) {
        return AppUtil.isAvailableIntent(context, intent);
    }

    protected final boolean startActivityForResult(Activity activity, Intent intent, int requestCode) {
        // Returns false without launching when no activity resolves the intent or when the launch
        // throws.
        if(isAvailableIntent(activity, intent)){
            try {
                activity.startActivityForResult(intent,requestCode);
                return true;
            }catch (Exception e){
                Log.e("ROM","start activity failed: " + e.getMessage());
            }
        }
        return false;
    }

    protected abstract String getBuiltinMarketPackageName();

    protected String getMarketUriPrefix() {
        return "market://details?id=";
    }

    public boolean startMarketDetailPage(Context context, String toPkg, String pkg, String source) {
        Intent intent = new Intent();
        try {
            intent.setAction(Intent.ACTION_VIEW);
            // Starting an activity from a non-Activity context needs a new task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            StringBuilder sb = new StringBuilder(getMarketUriPrefix());
            sb.append(toPkg);
            if (source != null) {
                sb.append("&utm_source=").append(source);
            }
            intent.setData(Uri.parse(sb.toString()));
            // An explicit store package takes priority. Otherwise the ROM's built-in store is
            // targeted only if it is installed; if not, any app that handles the URI may open it.
            if (pkg != null && !pkg.trim().isEmpty()) {
                intent.setPackage(pkg);
            } else {
                String builtinMarketPkg = getBuiltinMarketPackageName();
                if (AppUtil.installed(context, builtinMarketPkg)) {
                    intent.setPackage(builtinMarketPkg);
                }
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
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

    /**
     * The JVM builds the table and the instance on first access to Holder, which happens through
     * with(), containsKey or getProp.
     */
    private static class Holder {
        private static final Properties PROP = new Properties();
        private static final Rom ROM;

        static {
            try {
            // The table is filled before select runs, because the subclass checks and constructors
            // read it. An IOException here makes class initialization fail.
            Process process = Runtime.getRuntime().exec("getprop");
            PROP.load(process.getInputStream());
            process.destroy();
        } catch (IOException e) {
            throw new RuntimeException("load build.prop failed", e);
        }
            ROM = RomSelector.select();
        }
    }
    static final String KEY_DISPLAY_ID = "ro.build.display.id";
    static final String KEY_BASE_OS_VERSION = "ro.build.version.base_os";
    static final String KEY_CLIENT_ID_BASE = "ro.com.google.clientidbase";
}
