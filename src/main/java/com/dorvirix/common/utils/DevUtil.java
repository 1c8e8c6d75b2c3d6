/*
 * Gathers device facts: a persistent random device id, model and brand, screen size and
 * orientation, and whether an app op is allowed. The id is cached in memory and stored through
 * SPUtil. The screen queries use the context saved by setContext and fall back to fixed values
 * when none was set. The op checks resolve the op number and call checkOpNoThrow on AppOpsManager
 * by reflection.
 */
package com.dorvirix.common.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.Point;
import android.os.Binder;
import android.os.Build;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

public class DevUtil {

    public static final String OP_SYSTEM_ALERT_WINDOW = "OP_SYSTEM_ALERT_WINDOW";

    private static Context mContext;

    public static Context getContext() {
        return mContext;
    }

    /**
     * Prefers the application context for the static reference; a null argument leaves the
     * previously stored context in place.
     */
    public static void setContext(Context context) {
        if (null != context) {
            Context appContext = context.getApplicationContext();
            if (null == appContext) {
                mContext = context;
            } else {
                mContext = appContext;
            }
        }
    }

    private static String createOnlyId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Reads the stored id and, when it is null or empty, creates a random UUID and saves it, so
     * later processes get the same id until the preferences are cleared.
     */
    private static String getAppDevId() {
        String id = getLocalAppDevId();

        if (id == null || id.length() == 0) {
            id = createOnlyId();
            setLocalAppDevId(id);
        }

        return id;
    }

    private static String devId;
    private static final String APP_DEV_KEY = "app_dev_id";

    public static String getDeviceId() {
        // Caches the result in devId, so once a call has returned, preferences are not read again
        // in this process.
        if (null == devId) {
            devId = getAppDevId();
        }

        return devId;
    }

    private static String getLocalAppDevId() {
        return SPUtil.getString(APP_DEV_KEY, null);
    }

    private static void setLocalAppDevId(String id) {
        SPUtil.putString(APP_DEV_KEY, id);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static Point getScreenSize() {
        Point point = new Point();
        Context context = getContext();
        if (null != context) {
            WindowManager manager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            if (null != manager) {
                manager.getDefaultDisplay().getSize(point);
                return point;
            }
        }
        // Fallback when no context was set or no WindowManager is available: a point of 1080 by
        // 1920.
        point.x = 1080;
        point.y = 1920;
        return point;
    }

    /**
     * 1 表示竖屏
     */
    public static int getScreenOrientation() {
        Context context = getContext();
        if (null != context) {
            return context.getResources().getConfiguration().orientation;
        }
        // Returned when setContext was never called with a non-null context.
        return 1;
    }

    /**
     * 检查权限
     */
    public static boolean checkOp(Context context, String op) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            // Resolves an op name such as OP_SYSTEM_ALERT_WINDOW to its int by reading the field
            // of that name, then checks that number; a missing or inaccessible field yields false.
            return checkOp(context, getFiledValue(manager, op, int.class));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取静态成员的值
     */
    private static <T> T getFiledValue(Object field, String name, Class<T> classT ) throws NoSuchFieldException, IllegalAccessException {
        // The field is always looked up on AppOpsManager, and the object passed in serves only as
        // the receiver of get.
        Field fromField = AppOpsManager.class.getDeclaredField(name);
        fromField.setAccessible(true);
        T value = (T) fromField.get(field);
        return value;
    }

    /**
     * 获取静态成员的值
     * @param child 对象的Class
     */
    private static <T> T getFiledValue(Class<?> child, Object field, String name, Class<T> classT ) throws NoSuchFieldException, IllegalAccessException {
        // Same lookup, but on the given class instead of on AppOpsManager.
        Field fromField = child.getDeclaredField(name);
        fromField.setAccessible(true);
        T value = (T) fromField.get(field);
        return value;
    }

    public static boolean checkOp(Context context, int op) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Method checkOpNoThrow = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            // Checks the op for the calling uid from Binder and this app's package name; only
            // MODE_ALLOWED gives true, so any other mode or any reflection failure gives false.
            int result = (int) checkOpNoThrow.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
            if (result == AppOpsManager.MODE_ALLOWED) {
                return true;
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return false;
    }
}
