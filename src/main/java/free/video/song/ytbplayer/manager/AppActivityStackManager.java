package free.video.song.ytbplayer.manager;

import android.app.Activity;

import com.dorvirix.common.base.BaseApp;

/**
 * The module's name for the application's current activity, which BaseApp tracks: the most
 * recently resumed one, or null before any is resumed.
 */
public class AppActivityStackManager {
    private static final AppActivityStackManager INSTANCE = new AppActivityStackManager();

    public static AppActivityStackManager getInstance() {
        return INSTANCE;
    }

    private AppActivityStackManager() {
    }

    public Activity currentActivity() {
        return BaseApp.getInstance().getCurrentActivity();
    }
}
