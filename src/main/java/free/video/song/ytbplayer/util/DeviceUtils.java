package free.video.song.ytbplayer.util;

import android.content.Context;

public class DeviceUtils {

    /**
     * The system's status_bar_height dimension in pixels, or 0 when the system has none.
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
