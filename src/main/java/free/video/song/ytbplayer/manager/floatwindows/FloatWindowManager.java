/*
 * Keeps one process-wide set of overlay views drawn over other apps, plus the checks and requests
 * for the overlay permission they need. addView wraps the given view in a FloatView tagged with
 * the current orientation and attaches it through the system WindowManager. It also registers a
 * configuration-change receiver that forwards each new orientation to every FloatView. detach and
 * attachToWindow flip the attachAble flag, so views can leave and rejoin the window without being
 * forgotten. removeAllViews detaches them, clears the list and unregisters the receiver.
 */
package free.video.song.ytbplayer.manager.floatwindows;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.dorvirix.common.rom.Rom;

import free.video.song.ytbplayer.util.DevUtil;
import free.video.song.ytbplayer.util.LogUtil;
import free.video.song.ytbplayer.views.OpenAbleViewGroup;

import java.util.ArrayList;

public class FloatWindowManager {
    /**
     * Passed to startActivityForResult and to the ROM overlay page; isRequestFloatWindow matches
     * returned results against it.
     */
    public static final int REQUEST_CODE = 32;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile FloatWindowManager instance;
    /**
     * Holds at most one entry, because addView returns early while it is non-empty.
     */
    private final ArrayList<FloatView> floatViews = new ArrayList<>();
    private WindowManager windowManager;
    /**
     * Created on the first addView and nulled in removeAllViews, so it is registered at most once
     * at a time.
     */
    private BroadcastReceiver mScreenOrientationReceiver;
    /**
     * Set by attachToWindow and cleared by detach; attachView attaches nothing while it is false.
     */
    private boolean attachAble;

    private FloatWindowManager() {
    }

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    // Built in a local and returned directly, so the newly created path skips a
                    // second volatile read.
                    FloatWindowManager manager = new FloatWindowManager();
                    instance = manager;
                    return manager;
                }
            }
        }
        return instance;
    }

    public static boolean canDrawOverlays() {
        // API 23 and up asks Settings directly; older releases fall back to checking the
        // SYSTEM_ALERT_WINDOW app op through DevUtil.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(DevUtil.getContext());
        } else {
            return DevUtil.checkOp(DevUtil.getContext(), "OP_SYSTEM_ALERT_WINDOW");
        }
    }

    public static void requestFloatWindow(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The package: URI opens the overlay settings page for this app only.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
            } else {
                // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity, and no
                // result comes back in this case.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Below API 23 only an Activity opens the ROM-specific page; any other context does
            // nothing.
            Rom.with().startOverlayManagementPage(activity, activity.getPackageName(), REQUEST_CODE);
        }
    }

    public void addView(OpenAbleViewGroup view, int width, int height) {
        // While a view is already shown, further calls are ignored, including their width and
        // height.
        if (!floatViews.isEmpty()) return;
        FloatView floatView = new FloatView(view, DevUtil.getScreenOrientation());
        floatView.setWidth(width);
        floatView.setHeight(height);
        floatViews.add(floatView);
        // Also sets attachAble to true, so adding a view re-enables a manager that was detached.
        attachToWindow();
        if (mScreenOrientationReceiver == null) {
            mScreenOrientationReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    FloatWindowManager.this.configurationChanged();
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
            DevUtil.getContext().registerReceiver(mScreenOrientationReceiver, filter);
        }
    }

    /**
     * Compares by identity with the wrapped view and removes only the first match; the receiver
     * stays registered.
     */
    public void removeView(View view) {
        for (int i = 0; i < floatViews.size(); i++) {
            FloatView floatView = floatViews.get(i);
            if (floatView.getView() == view) {
                floatView.detach();
                floatViews.remove(i);
                return;
            }
        }
    }

    public void removeAllViews() {
        LogUtil.e("removeAllViews");
        // Detaching before clearing takes the views off the screen; clearing first would leave
        // them drawn with no reference.
        detach();
        floatViews.clear();
        if (mScreenOrientationReceiver != null) {
            DevUtil.getContext().unregisterReceiver(mScreenOrientationReceiver);
            mScreenOrientationReceiver = null;
        }
    }

    private void attachView(FloatView floatView) {
        if (windowManager != null) {
            if (attachAble) {
                floatView.attachToWindow(windowManager);
            }
        }
    }

    public void attachToWindow() {
        LogUtil.e("attachToWindow");
        // The WindowManager is fetched lazily; if the service is unavailable the method returns
        // and attachAble stays unchanged.
        if (windowManager == null) {
            windowManager = (WindowManager) DevUtil.getContext().getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) return;
        }
        attachAble = true;
        for (FloatView floatView : floatViews) {
            attachView(floatView);
        }
    }

    /**
     * Views stay in the list, so a later attachToWindow can show them again.
     */
    public void detach() {
        LogUtil.e("detach");
        attachAble = false;
        for (FloatView floatView : floatViews) {
            floatView.detach();
        }
    }

    public void configurationChanged() {
        // Orientation is read once and the same value goes to every view.
        final int orientation = DevUtil.getScreenOrientation();
        for (FloatView floatView : floatViews) {
            floatView.configurationChanged(orientation);
        }
    }

    public static boolean isRequestFloatWindow(int requestCode) {
        return requestCode == REQUEST_CODE;
    }
}
