package free.video.song.ytbplayer;

import android.content.Intent;

import com.dorvirix.android.donate.Donate;
import com.dorvirix.common.base.BaseApp;
import com.tencent.mmkv.MMKV;

import free.video.song.ytbplayer.manager.EventStatisticYtbHelper;
import free.video.song.ytbplayer.manager.PlayerViewManager;

/**
 * The music-video module's application. instance is the application context the module's classes
 * use; onCreate starts the store, the activity tracking and the analytics the module relies on.
 */
public class App extends BaseApp {
    public static App instance;

    private int statusBarHeight;
    private boolean allowShowRate = true;

    public static App getApp() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);
        registerActivityLifecycleCallbacks(PlayerViewManager.getInstance());
        EventStatisticYtbHelper.getInstance().init(this);
    }

    /**
     * The app's launcher page, opened when the module leaves to the home screen.
     */
    public Intent getHomeIntent() {
        return getPackageManager().getLaunchIntentForPackage(getPackageName());
    }

    public int getLauncherIconRes() {
        return R.mipmap.ic_launcher;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public boolean hasPurchase() {
        return Donate.donated();
    }

    /**
     * Paid users see no ads.
     */
    public boolean isAdAway() {
        return Donate.donated();
    }

    /**
     * The rate dialog is offered at most once per process.
     */
    public boolean isAllowShowRate() {
        return allowShowRate;
    }

    public void setAllowShowRate(boolean allowShowRate) {
        this.allowShowRate = allowShowRate;
    }
}
