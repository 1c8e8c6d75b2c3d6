package free.video.song.ytbplayer.util;

import android.content.Context;

import com.dorvirix.common.utils.DisplayUtil;

public class DeviceUtils {

    /**
     * The system's status_bar_height dimension in pixels, or 0 when it can't be read.
     */
    public static int getStatusBarHeight(Context context) {
        return DisplayUtil.INSTANCE.getStatusBarHeight(context);
    }
}
