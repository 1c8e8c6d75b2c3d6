package free.video.song.ytbplayer.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities in the order they were created; App registers it. The current
 * activity is the most recently created one that is not destroyed, or null when none is left.
 */
public class AppActivityStackManager implements Application.ActivityLifecycleCallbacks {
    private static final AppActivityStackManager INSTANCE = new AppActivityStackManager();

    private final List<Activity> activities = new ArrayList<>();

    public static AppActivityStackManager getInstance() {
        return INSTANCE;
    }

    private AppActivityStackManager() {
    }

    public synchronized Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    @Override
    public synchronized void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(@NonNull Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }
}
