/*
 * Wraps one private SharedPreferences file with typed getters and setters for flags, a device id,
 * floating-window coordinates and launch counting. Every setter writes with apply(), so later
 * reads see the value at once while the disk write runs in the background. One-time flags read
 * true until their marking method stores false.
 */
package free.video.song.player.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
    private final SharedPreferences mPreferences;

    public SPUtil(Context context) {
        // Every instance opens the same "app_local_sp" file, so all instances share state.
        this.mPreferences = context.getSharedPreferences("app_local_sp", Context.MODE_PRIVATE);
    }

    public String getAppDevId() {
        return mPreferences.getString("app_dev_id", null);
    }

    public void setAppDevId(String uuid) {
        mPreferences.edit().putString("app_dev_id", uuid).apply();
    }

    /**
     * Stores the pair as text such as "120,340", which getFloatPoint parses back.
     */
    private void setFloatPoint(String key, int x, int y) {
        mPreferences.edit().putString(key, x + "," + y).apply();
    }

    public static final String[] RED_ITEMS = new String[]{"theme", "nt", "fwp"};

    /**
     * Returns null when the key is missing, when the text does not split into exactly two parts,
     * or when either part is not an integer. For example, "120,340" gives {120, 340} and "5" gives
     * null.
     */
    private int[] getFloatPoint(String key) {
        String point = mPreferences.getString(key, null);
        if (point == null) {
            return null;
        }
        try {
            String[] pointStr = point.split(",");
            if (pointStr.length == 2) {
                return new int[]{Integer.parseInt(pointStr[0]), Integer.parseInt(pointStr[1])};
            }
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    public void setHorizontalFloatPoint(int x, int y) {
        setFloatPoint("float_w_h", x, y);
    }

    public int[] getHorizontalFloatPoint() {
        return getFloatPoint("float_w_h");
    }

    public void setVerticalFloatPoint(int x, int y) {
        setFloatPoint("float_w_v", x, y);
    }

    public int[] getVerticalFloatPoint() {
        return getFloatPoint("float_w_v");
    }

    /**
     * Unread state is kept under "unread_" plus the key, and an item counts as unread until this
     * stores false.
     */
    public void unreadItemShown(String key) {
        mPreferences.edit().putBoolean("unread_" + key, false).apply();
    }

    public boolean unreadItemShowAble(String key) {
        return mPreferences.getBoolean("unread_" + key, true);
    }

    /**
     * True if any key in RED_ITEMS is still unread. The overload checks the caller's keys instead,
     * and an empty array gives false.
     */
    public boolean hasUnreadSetting() {
        for (String key : RED_ITEMS) {
            if (unreadItemShowAble(key)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasUnreadSetting(String[] keys) {
        for (String key : keys) {
            if (unreadItemShowAble(key)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasShowPrivacy() {
        return mPreferences.getBoolean("has_show_privacy", false);
    }

    public void setShowPrivacy(boolean shown) {
        mPreferences.edit().putBoolean("has_show_privacy", shown).apply();
    }

    public boolean isFirstPause() {
        return mPreferences.getBoolean("first_pause", true);
    }

    public void markPause() {
        mPreferences.edit().putBoolean("first_pause", false).apply();
    }

    public boolean isFirstPlayerNext() {
        return mPreferences.getBoolean("first_player_next", true);
    }

    public void makePlayerNext() {
        mPreferences.edit().putBoolean("first_player_next", false).apply();
    }

    public long getFirstOpenPoint() {
        return mPreferences.getLong("first_open_point", 0L);
    }

    public int getOpenAppCount() {
        return mPreferences.getInt("open_count", 0);
    }

    /**
     * The first call moves the count from 0 to 1 without a timestamp. The call that reads 1, which
     * is the second, stores the current time, so getFirstOpenPoint returns 0 until then.
     */
    public void openApp() {
        int openCount = getOpenAppCount();
        SharedPreferences.Editor editor = mPreferences.edit();
        if (openCount == 1) {
            editor.putLong("first_open_point", System.currentTimeMillis());
        }
        editor.putInt("open_count", openCount + 1).apply();
    }
}
