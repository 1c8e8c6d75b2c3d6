/*
 * Typed wrapper over one private SharedPreferences file named app_sp, opened lazily from the
 * BaseApp instance and reused afterwards. Each put opens a fresh editor, writes one key and
 * applies it, which updates memory at once and writes to disk in the background. Each get returns
 * the caller's default when the key is absent or no preferences object is available.
 */
package com.dorvirix.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvirix.common.base.BaseApp;

public class SPUtil {

    private static SharedPreferences preferences;

    /**
     * The first call needs BaseApp.getInstance() to return the running app, since the file is
     * opened from it.
     */
    private static SharedPreferences getPreferences() {
        if (null == preferences) {
            preferences = BaseApp.getInstance().getSharedPreferences("app_sp", Context.MODE_PRIVATE);
        }

        return preferences;
    }

    public static void putString(String key, String value) {
        SharedPreferences sp = getPreferences();
        if (null != sp) {
            // apply keeps the disk write off the calling thread, while reads made right after
            // already see the new value.
            sp.edit().putString(key, value).apply();
        }
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences sp = getPreferences();
        if (null != sp) {
            return sp.getString(key, defaultValue);
        }

        return defaultValue;
    }

    public static void putInt(String key, int value) {
        SharedPreferences sp = getPreferences();
        if (null != sp) {
            sp.edit().putInt(key, value).apply();
        }
    }

    public static int getInt(String key, int defaultValue) {
        SharedPreferences sp = getPreferences();
        if (null != sp) {
            return sp.getInt(key, defaultValue);
        }

        return defaultValue;
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences sp = getPreferences();
        if (null != sp) {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences sp = getPreferences();
        if (null != sp) {
            return sp.getBoolean(key, defaultValue);
        }

        return defaultValue;
    }

    public static void putLong(String key, long value) {
        SharedPreferences sp = getPreferences();
        if (null != sp) {
            sp.edit().putLong(key, value).apply();
        }
    }

    public static long getLong(String key, long defaultValue) {
        SharedPreferences sp = getPreferences();
        if (null != sp) {
            return sp.getLong(key, defaultValue);
        }

        return defaultValue;
    }

    public static void putFloat(String key, float value) {
        SharedPreferences sp = getPreferences();
        if (null != sp) {
            sp.edit().putFloat(key, value).apply();
        }
    }

    public static float getFloat(String key, float defaultValue) {
        SharedPreferences sp = getPreferences();
        if (null != sp) {
            return sp.getFloat(key, defaultValue);
        }

        return defaultValue;
    }

    /**
     * For batching several writes: the caller must call apply or commit on the returned editor,
     * and gets null when no preferences are available.
     */
    public static SharedPreferences.Editor getEditor() {
        SharedPreferences sp = getPreferences();
        if (null != sp) {
            return sp.edit();
        }
        return null;
    }
}
