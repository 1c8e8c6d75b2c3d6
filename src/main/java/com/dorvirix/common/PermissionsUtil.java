/*
 * Checks, requests and interprets Android runtime permissions for one Activity.
 * checkAndRequestPermission splits the missing permissions into two groups. On API 23+
 * WRITE_SETTINGS is granted through a system settings screen, and the rest go to the platform
 * dialog via requestPermissions. That call records the request code, so onRequestPermissionsResult
 * can ignore replies for other codes and return the denied names.
 * shouldShowRequestPermissionRationale sends the user to a settings page when the platform offers
 * no rationale.
 */
package com.dorvirix.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dorvirix.common.rom.Rom;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtil {

    public static String[] STORAGE = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static String[] CAMERA = new String[]{Manifest.permission.CAMERA};
    public static String[] FINE_LOCATION = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};



    public static String[] AP_PERMISSIONS = new String[] {
            Manifest.permission.CHANGE_NETWORK_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /** 连接二维码热点的权限*/
    public static final String[] PERMISSION_CONNECT_WIFI = {
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };


    /**
     * On API 23+ checkAndRequestPermission routes WRITE_SETTINGS to the settings screen, not the
     * dialog.
     */
    public static final String[] PERMISSION_CREATE_HOTSPOT = {
            Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    private Activity mActivity;
    /**
     * Request code of the last requestPermissions call; it stays 0 until then and is also handed
     * to the page opened by toSetting.
     */
    private int mRequestCode;

    public PermissionsUtil(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * True when every listed permission is granted; an empty array yields true, and nothing is
     * requested.
     */
    public boolean onlyCheckPermission(@NonNull String[] permissions) {
        List<String> lackList = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(mActivity, permission)) {
                lackList.add(permission);
            }
        }
        return lackList.size() == 0;
    }

    public static boolean onlyCheckPermission(Context context, @NonNull String[] permissions) {
        List<String> lackList = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                lackList.add(permission);
            }
        }
        return lackList.size() == 0;
    }

    /**
     * Returns true only if the platform would show a rationale for every permission. At the first
     * one it would not, it opens a settings page and returns false, leaving later permissions
     * unchecked.
     */
    public boolean shouldShowRequestPermissionRationale(@NonNull String[] permissions){
        for (String permission : permissions) {
            boolean canShow = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission);
            if (!canShow) {
                toSetting();
                return false;
            }
        }
        return true;
    }

    /**
     * @param permissions 需要检验的权限
     * @return true 表示已经获得所有权限
     */
    public boolean checkAndRequestPermission(@NonNull String[] permissions, int requestCode) {
        // Example on API 23+: {WRITE_SETTINGS, CAMERA}, neither granted, opens the write-settings
        // screen, asks for CAMERA in the dialog and returns false; the caller must check again
        // once both come back.
        List<String> lackList = new ArrayList<>();
        boolean writeSettingsLacking = false;
        for (String permission : permissions) {
            if (!isGranted(mActivity, permission)) {
                if (isWriteSettings(permission)) {
                    writeSettingsLacking = true;
                } else {
                    lackList.add(permission);
                }
            }
        }
        if (writeSettingsLacking) {
            toWriteSettings();
        }
        // When only WRITE_SETTINGS is missing no dialog is shown, and false tells the caller the
        // settings screen was opened.
        if (lackList.size() == 0) {
            return !writeSettingsLacking;
        }
        requestPermissions(lackList.toArray(new String[0]), requestCode);
        return false;
    }

    private void toSetting() {
        // When Rom reports it opened its own permission page, the generic app-details screen is
        // skipped.
        boolean result = Rom.with().startPermissionsManagementPage(mActivity,mRequestCode);
        if (result == true) {
            return;
        }
        try {
            Uri packageURI = Uri.parse("package:" + mActivity.getPackageName());
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Below API 23 WRITE_SETTINGS counts as an ordinary permission checked through
     * checkSelfPermission.
     */
    private static boolean isWriteSettings(String permission) {
        return Manifest.permission.WRITE_SETTINGS.equals(permission)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    private static boolean isGranted(Context context, String permission) {
        if (isWriteSettings(permission)) {
            // canWrite exists only from API 23, which isWriteSettings ensures here.
            return Settings.System.canWrite(context);
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void toWriteSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + mActivity.getPackageName()));
            mActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Storing the code is what lets onRequestPermissionsResult recognise the reply.
     */
    public void requestPermissions(String[] permissions, int requestCode) {
        mRequestCode = requestCode;
        ActivityCompat.requestPermissions(mActivity, permissions, requestCode);
    }

    /**
     * @return 返回没有获得准许的权限
     */
    public String[] onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A reply for another request code gives an empty array, the same as all granted, so
        // callers needing the difference must compare codes themselves.
        if (requestCode != mRequestCode) {
            return new String[0];
        }
        // An empty permissions array, as after an interrupted request, also gives an empty result;
        // grantResults is read at the same index as permissions.
        if (permissions.length > 0) {
            List<String> deniedList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedList.add(permissions[i]);
                }
            }
            return deniedList.toArray(new String[0]);
        }

        return new String[0];
    }
}
