/*
 * Reads and writes single settings by key in one private preferences file. Each call fetches that
 * file by name from the Context it is given.
 */
package free.video.song.ytbplayer.util.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the module's settings; every value lives in the private file "ytb_settings".
 */
public class SPUtils {
    private static final String FILE_NAME = "ytb_settings";

    /**
     * Any Context of the app reaches the same file, since the preferences are looked up by name.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    /**
     * apply updates the value in memory at once and writes it to disk in the background, so a read
     * right after it already sees the new value.
     */
    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * A key stored with another type makes these getters throw ClassCastException instead of
     * returning defValue.
     */
    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static float getFloat(Context context, String key, float defValue) {
        return sp(context).getFloat(key, defValue);
    }

    public static void putFloat(Context context, String key, float value) {
        sp(context).edit().putFloat(key, value).apply();
    }
}
