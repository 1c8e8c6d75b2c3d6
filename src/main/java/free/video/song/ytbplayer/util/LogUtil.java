package free.video.song.ytbplayer.util;

import android.util.Log;

/**
 * Untagged error logging: messages go to android.util.Log under one fixed tag.
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
