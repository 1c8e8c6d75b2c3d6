/*
 * Tests the push library from its messaging service onward. Each data message carries a type in
 * scm.type and notification JSON in scm.notification. It is stored by type and, when it may be
 * shown, posted as a notification whose id is the type's hashCode. One message's tap is followed
 * through PubActivity to the app's launcher with its link. The other tests check that an expired
 * or untyped message is dropped, that bad JSON is stored but not shown, and that a message outside
 * its show time is kept unshown. After each step, settle drains the push thread and then the main
 * thread.
 */
package com.dorvirix.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dorvirix.push.service.MessagingService;
import com.dorvirix.push.util.AsynchronousHandler;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

// SpeakerApp initialises the library (InitManager.initPush → PushHelper.initialize).
@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {
    // No code names the notification's action: the server's actionValue must match PubActivity's filter.
    private static final String ACTION = "com.dorvirix.push.PubActivity";
    private static final String LINK = "https://speaker.example/offer";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        settle(); // the stored messages are loaded at the app's start
    }

    @Test
    public void dataMessageIsNotifiedStoredAndItsTapHandsTheLinkToTheApp() {
        List<String> tokens = new ArrayList<>();
        // The token callback has run by the time getToken returns here, else get(0) throws; the
        // getter must then give the same token.
        PushManager.getInstance().getToken(tokens::add);
        assertNotNull(tokens.get(0));
        assertEquals(tokens.get(0), PushManager.getInstance().getToken());

        deliver(message("offer", "{\"title\":\"Sale\",\"body\":\"Half price\",\"clickAction\":2,"
                + "\"actionValue\":\"" + ACTION + "\",\"link\":\"" + LINK + "\",\"channel_id\":\"message\"}"));
        // The notification is looked up by its id, the type string's hashCode.
        Notification notification = notifications().getNotification("offer".hashCode());
        assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Half price", notification.extras.getString(Notification.EXTRA_TEXT));

        // The intent wrapped in the notification's PendingIntent, as a tap would send it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ACTION, tap.getAction());
        // The action alone must resolve to PubActivity through the manifest.
        assertEquals(PubActivity.class.getName(), app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
        // Runs PubActivity's whole lifecycle; what it started is then read from the application's
        // shadow.
        Robolectric.buildActivity(PubActivity.class, tap).setup().pause().stop().destroy();
        // No screen is shown: PushHelper starts the app from its launcher with the link.
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                launch.getComponent());
        // The link travels in the push_key extra.
        assertEquals(LINK, launch.getStringExtra("push_key"));

        // After a restart the stored message is back, without the notification already shown.
        PushManager.getInstance().initialize(app, "message", "message", R.drawable.ic_notify_small);
        settle();
        assertNull(PushManager.getInstance().getMessageAndNotification("offer").getPushNotification());
    }

    @Test
    public void expiredMessageIsDroppedAndNotShown() {
        Map<String, String> data = message("expired", "{\"title\":\"Old\"}");
        // An expiry one minute in the past.
        data.put("scm.expire", String.valueOf(System.currentTimeMillis() - 60_000));
        deliver(data);
        assertNull(notifications().getNotification("expired".hashCode()));
        assertNull(PushManager.getInstance().getMessageAndNotification("expired"));
    }

    @Test
    public void messageWithoutTypeIsDropped() {
        Map<String, String> data = message("untyped", "{\"title\":\"No type\"}");
        data.remove("scm.type");
        deliver(data);
        assertTrue(notifications().getAllNotifications().isEmpty());
    }

    @Test
    public void malformedNotificationIsNotShownButTheMessageIsKept() {
        // Truncated JSON, so the notification cannot be parsed.
        deliver(message("broken", "{\"title\":"));
        assertNull(notifications().getNotification("broken".hashCode()));
        assertNotNull(PushManager.getInstance().getMessageAndNotification("broken"));
    }

    @Test
    public void notificationOutsideItsShowTimeIsKeptUnshownWhileTheAppIsInTheBackground() {
        Calendar now = Calendar.getInstance();
        // Milliseconds since local midnight; at 09:30:00.000 this is 34,200,000.
        long msInDay = ((now.get(Calendar.HOUR_OF_DAY) * 60L + now.get(Calendar.MINUTE)) * 60
                + now.get(Calendar.SECOND)) * 1000 + now.get(Calendar.MILLISECOND);
        // Twelve hours ahead, wrapped to the day: at 09:30 this gives 77,400,000, which is 21:30.
        // With a duration of 1 ms, the current time lies far outside the window.
        long start = (msInDay + 12 * 3_600_000L) % (24 * 3_600_000L);
        deliver(message("later", "{\"title\":\"Later\",\"startPoint\":" + start + ",\"duration\":1}"));
        assertNull(notifications().getNotification("later".hashCode()));
        assertNotNull(PushManager.getInstance().getMessageAndNotification("later").getPushNotification());
    }

    private static Map<String, String> message(String type, String notification) {
        Map<String, String> data = new HashMap<>();
        data.put("scm.type", type);
        data.put("scm.notification", notification);
        return data;
    }

    // As the host delivers a data message to the manifest's messaging service.
    private void deliver(Map<String, String> data) {
        // setupService creates the service, and onMessageReceived is called directly with a
        // RemoteMessage wrapping the map.
        Robolectric.setupService(MessagingService.class).onMessageReceived(new RemoteMessage(data));
        settle();
    }

    // Runs the database jobs on the push thread, then the listener calls on the main thread.
    private static void settle() {
        shadowOf(AsynchronousHandler.handlerUserThread().getLooper()).idle();
        ShadowLooper.idleMainLooper();
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
