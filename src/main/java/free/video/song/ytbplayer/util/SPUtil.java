package free.video.song.ytbplayer.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Description: 使用App资源专属SharedPreferences文件的管理帮助类.
 * <p>
 */
public class SPUtil {

    /**
     * All values live in the private file "app_local_sp".
     */
    private final SharedPreferences mPreferences;

    public SPUtil(Context context) {
        mPreferences = context.getSharedPreferences("app_local_sp", Context.MODE_PRIVATE);
    }

    public String getAppDevId() {
        return mPreferences.getString("app_dev_id", null);
    }

    public void setAppDevId(String str) {
        mPreferences.edit().putString("app_dev_id", str).apply();
    }

    //float window 坐标设置 save and query
    private void setFloatPoint(String key, int x, int y) {
        // Stored as "x,y". For example, 120 and -40 become "120,-40".
        mPreferences.edit().putString(key, x + "," + y).apply();
    }

    /**
     * Returns null when the key is missing, the value does not split into two parts, or a part is
     * not an int.
     */
    private int[] getFloatPoint(String key) {
        String string = mPreferences.getString(key, null);
        if (string == null) return null;

        try {
            String[] split = string.split(",");
            if (split.length == 2) {
                return new int[]{Integer.parseInt(split[0]), Integer.parseInt(split[1])};
            }
        } catch (Exception ignored) { }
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
     * Tags checked by hasUnreadSetting(). Each one is stored under the key "unread_" + tag.
     */
    public static final String[] RED_ITEMS = new String[]{"theme", "nt", "fwp"};

    //tag , unread state 用来标识需求的图标是否要显示为红点
    public void unreadItemShown(String tag) {
        mPreferences.edit().putBoolean("unread_" + tag, false).apply();
    }

    /**
     * Defaults to true, so a tag that was never marked shown counts as unread.
     */
    public boolean unreadItemShowAble(String tag) {
        return mPreferences.getBoolean("unread_" + tag, true);
    }

    public boolean hasUnreadSetting() {
        for (String i : RED_ITEMS) {
            if (unreadItemShowAble(i)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasUnreadSetting(String[] itmes) {
        for (String i : itmes) {
            if (unreadItemShowAble(i)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasShowPrivacy() {
        return mPreferences.getBoolean("has_show_privacy", false);
    }

    public void setShowPrivacy(boolean state) {
        mPreferences.edit().putBoolean("has_show_privacy", state).apply();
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
        mPreferences.edit().putBoolean("first_player_next", true).apply();
    }

    /**
     * Stays 0 until the second call to openApp.
     */
    public long getFirstOpenPoint() {
        return mPreferences.getLong("first_open_point", 0L);
    }

    public int getOpenAppCount() {
        return mPreferences.getInt("open_count", 0);
    }

    /**
     * The count is read before it is incremented. The first call goes 0 to 1. The second call sees
     * 1, saves the time, and goes to 2.
     */
    public void openApp() {
        int count = getOpenAppCount();
        SharedPreferences.Editor prf = mPreferences.edit();
        // 已记录一次启动时保存时间点
        if (count == 1) {
            prf.putLong("first_open_point", System.currentTimeMillis());
        }
        prf.putInt("open_count", count + 1).apply();
    }

}
