/*
 * Wraps one private SharedPreferences file, "rate_shared_prefs", with typed put and get helpers.
 * The single-key put wraps its pair in one-element arrays and hands them to the array form, which
 * batches every write in one editor and applies them together. get picks the typed getter from the
 * runtime type of the default value, so the default also decides which type is read back.
 */
package com.mibezo.ratelib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Convenient sharedPreferences Utils.
 */
public class SPUtil {

    /**
     * Every read and write goes through this name in MODE_PRIVATE, so all helpers share one store.
     */
    private static SharedPreferences getSharedPrefs(Context context) {
        return context.getSharedPreferences("rate_shared_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Puts a key value pair into shared preferences.
     *
     * @param context Context of the application.
     * @param key The name of the value to modify.
     * @param value The new value.
     */
    public static <V> void put(Context context,
                               String key,
                               V value) {
        put(context, new String[]{key}, new Object[]{value});
    }

    @SuppressWarnings("unchecked")
    public static <V> void put(Context context,
                               String[] keys,
                               V[] values) {
        // Keys and values pair up by index, and keys.length drives the loop, so values must be at
        // least as long as keys; a null array writes nothing.
        if (keys == null || values == null) return;

        SharedPreferences prefs = getSharedPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; i < keys.length; i++) {
            V value = values[i];
            String key = keys[i];
            // A null value skips its key rather than removing it, so any stored entry stays as it
            // was.
            if (value == null) continue;

            // The setter is chosen by the value's exact runtime class, so a subclass never
            // matches; any Set implementation is accepted. A value whose class matches no
            // branch writes nothing.
            Class clazz = value.getClass();

            if (clazz == Integer.class || clazz == int.class) {
                editor.putInt(key, (Integer) value);
            } else if (clazz == Boolean.class || clazz == boolean.class) {
                editor.putBoolean(key, (Boolean) value);
            } else if (clazz == Float.class || clazz == float.class) {
                editor.putFloat(key, (Float) value);
            } else if (clazz == Long.class || clazz == long.class) {
                editor.putLong(key, (Long) value);
            } else if (clazz == String.class) {
                editor.putString(key, (String) value);
            } else if (clazz == List.class) {
                List listValues = (List) value;
                if (!listValues.isEmpty()) {
                    Set listSet = new HashSet();
                    while (listValues.size() > 0) {
                        listSet.add(listValues.get(i));
                        i++;
                    }
                    editor.putStringSet(key, listSet);
                }
            } else if (value instanceof Set) {
                Set setSet = (Set) value;
                // An empty set is not written, so an earlier set stored under the same key
                // survives.
                if (!setSet.isEmpty()) editor.putStringSet(key, setSet);
            }
        }
        // apply() commits all collected edits at once and returns before the disk write finishes.
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Context context,
                            String key,
                            T defaultValue) {
        SharedPreferences prefs = getSharedPrefs(context);
        // The default must be non-null, because a null default passes no instanceof test and the
        // method returns null without reading. For example, get(ctx, Key.RATE_SHOW, false) reads a
        // boolean and returns false when the key is absent; a stored entry of another type makes
        // the platform getter throw ClassCastException.
        if (defaultValue instanceof Integer) {
            return (T) (Integer) prefs.getInt(key, (Integer) defaultValue);
        }
        if (defaultValue instanceof Boolean) {
            return (T) (Boolean) prefs.getBoolean(key, (Boolean) defaultValue);
        }
        if (defaultValue instanceof Float) {
            return (T) (Float) prefs.getFloat(key, (Float) defaultValue);
        }
        if (defaultValue instanceof Long) {
            return (T) (Long) prefs.getLong(key, (Long) defaultValue);
        }
        if (defaultValue instanceof String) {
            return (T) prefs.getString(key, (String) defaultValue);
        }
        if (defaultValue instanceof Set) {
            return (T) prefs.getStringSet(key, (Set<String>) defaultValue);
        }
        // Reached for default types with no matching getter, such as a Double.
        return null;
    }
}
