/*
 * Wraps the PushManager singleton and routes notification messages into the app. initialize
 * configures the manager and registers a listener that sends each message value to
 * dispatchNotificationMsg. That value is treated as a URI: if the app is in the foreground it is
 * opened right away with ACTION_VIEW, and otherwise the app's launch activity is restarted with
 * the value in the PUSH_KEY extra. An activity must then call handlePushNotifyForwardMsg to open
 * it. The remaining methods pass straight through to PushManager or Analytics.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.dorvirix.android.analytics.Analytics;
import com.dorvirix.push.OnNewMessageListener;
import com.dorvirix.push.OnSubscribeStateChangedListener;
import com.dorvirix.push.PushManager;
import com.dorvirix.push.data.PushSubscribe;

import java.util.ArrayList;

import kotlin.Pair;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.SpeakerApp;

public class PushHelper {
    /**
     * The intent extra key that carries a message value across a fresh launch;
     * dispatchNotificationMsg writes it and handlePushNotifyForwardMsg reads it.
     */
    public static final String PUSH_KEY = "push_key";
    private static final String TAG = "PushHelper";

    public static void initialize(Context context) {
        PushManager.getInstance().initialize(context, "message", "message", R.drawable.ic_notify_small);
        // The listener ignores the context given to initialize and dispatches through
        // SpeakerApp.getInstance(), so dispatch always runs with the application context.
        PushManager.getInstance().setOnNewNotificationMessageListener((message) -> {
            dispatchNotificationMsg(SpeakerApp.getInstance(), message);
        });
    }

    /**
     * Returns the token straight from the manager; the overload below delivers it through a
     * success callback instead.
     */
    public static String getToken() {
        return PushManager.getInstance().getToken();
    }

    public static void getToken(OnSuccessListener<String> listener) {
        PushManager.getInstance().getToken(listener);
    }

    public static ArrayList<PushSubscribe> getSubscribes() {
        return PushManager.getInstance().getSubscribes();
    }

    public static void subscribeToTopic(String url, String type, OnSubscribeStateChangedListener onSubscribeStateChangedListener) {
        PushManager.getInstance().subscribeToTopic(url, type, onSubscribeStateChangedListener);
    }

    public static void unsubscribeFromTopic(String
                                                    subscribe, OnSubscribeStateChangedListener
                                                    onSubscribeStateChangedListener) {
        PushManager.getInstance().unsubscribeFromTopic(subscribe, onSubscribeStateChangedListener);
    }

    public static void setOnNewMessageListener(OnNewMessageListener listener) {
        PushManager.getInstance().setOnNewMessageListener(listener);
    }

    private static void dispatchNotificationMsg(Application context, String value) {
        // The foreground check decides the path: a background app is relaunched, while a
        // foreground app opens the value directly.
        boolean isNewLauncher = !PushManager.getInstance().isAppForeground();
        Log.i(TAG, "dispatchNotificationMsg: " + value + " isNewLauncher：" + isNewLauncher);
        // Recorded before branching, so both paths count the event.
        EventStatisticHelper.clickNotifyTypePushMsg(isNewLauncher);
        if (isNewLauncher) {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // NEW_TASK is needed to start an activity from an Application context, and CLEAR_TASK
            // drops the existing task so the launch activity starts fresh at its root with the
            // value attached.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK);
            launchIntent.putExtra(PUSH_KEY, value);
            context.startActivity(launchIntent);
        } else {
            handleIntent(context, value);
        }
    }

    public static void handlePushNotifyForwardMsg(Activity activity) {
        Log.i(TAG, "handlePushNotifyForwardMsg :");
        String value = activity.getIntent().getStringExtra(PUSH_KEY);
        // Intents with no push value, or an empty one, are left untouched.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        handleIntent(activity, value);
    }

    private static void handleIntent(Context context, String value) {
        Log.e(TAG, "dispatchNotificationMsg: handleIntent :"  + value);
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(value));
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; an
            // Activity can start it in its own task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * Besides binding the token in Analytics, this logs a "page" event tagged with class
     * SplashActivity and the current time in milliseconds.
     */
    public static void bindPushToken(String token) {
        Analytics.INSTANCE.bindPushToken(token);
        Analytics.INSTANCE.log("page",new Pair<String,Object>("class","SplashActivity"),new Pair<String, Object>("ts",System.currentTimeMillis()));
    }
}
