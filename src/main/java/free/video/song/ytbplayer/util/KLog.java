package free.video.song.ytbplayer.util;

import android.util.Log;

/**
 * Tagged logging for the module: each call goes to android.util.Log at the same level. A debug
 * call with one argument logs under the tag "KLog"; with several, the parts after the tag are
 * joined.
 */
public class KLog {
    private static final String TAG = "KLog";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String... msgs) {
        Log.d(tag, String.join("", msgs));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
