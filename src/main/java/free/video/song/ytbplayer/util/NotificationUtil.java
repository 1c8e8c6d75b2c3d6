/*
 * Builds and posts the app's system notifications and opens the notification settings screen. A
 * single instance creates the music channel on Android 8.0 and later and then posts notifications
 * through its NotificationManager. The music notification is built by getSystemMusicNotification
 * with one service PendingIntent per player action and is shown through startForeground. mWhens
 * stores the first timestamp used for each notification ID, so rebuilding the notification keeps
 * the same time until removeNotification or cancelNotification clears it.
 */
package free.video.song.ytbplayer.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.SparseLongArray;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.mibezo.ratelib.utils.rom.Rom;

import free.video.song.ytbplayer.App;
import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.service.MediaPlayerService;

public class NotificationUtil {

    /**
     * 播放音乐的通知ID
     */
    public static final int MUSIC_NID = 257;

    /**
     * 后台悬浮通知 专用
     */
    private static final int BACKGROUND_POP_NOTIFICATION_ID = 258;

    public static final String CHANNEL_ID_MUSIC = "channel_music"; // 播放音乐的通知渠道ID
    private final NotificationManager mNotificationManager;

    /**
     * Maps a notification ID to the first "when" value used for it; getSystemMusicNotification
     * reads and fills it under MUSIC_NID, and the remove and cancel methods delete the entry.
     */
    private final SparseLongArray mWhens;

    /**
     * 是否可以推送通知
     *
     * @param ctx
     * @return
     */
    public static boolean canNotify(Context ctx) {
        return NotificationManagerCompat.from(ctx).areNotificationsEnabled();
    }

    /**
     * True only for 16, the request code that manageNotify passes to startActivityForResult, so
     * the result handler can tell this settings screen apart from other results.
     */
    public static boolean isNotificationRequest(int requestCode) {
        return requestCode == REQUEST_CODE;
    }

    public static final int REQUEST_CODE = 16;

    /**
     * 显示系统通知管理界面
     */
    public static void manageNotify(Context ctx) {
        // Opens the per-app notification settings screen, putting the package extras under the key
        // names each Android version expects.
        Intent localIntent = new Intent(
                "android.settings.APP_NOTIFICATION_SETTINGS");
        localIntent
                .putExtra(":settings:show_fragment",
                        "com.android.settings.notification.AppNotificationSettings");
        // Below API 26 the screen reads "app_package" and "app_uid"; from 26 on it reads the
        // android.provider extra keys.
        if (Build.VERSION.SDK_INT < 26) {
            localIntent.putExtra("app_package", ctx.getPackageName());
            localIntent.putExtra("app_uid", ctx.getApplicationInfo().uid);
        } else {
            localIntent.putExtra("android.provider.extra.APP_PACKAGE",
                    ctx.getPackageName());
            localIntent.putExtra("android.provider.extra.CHANNEL_ID",
                    ctx.getApplicationInfo().uid);
        }
        // An Activity gets a result callback with REQUEST_CODE. Any other context has no task to
        // start into, so FLAG_ACTIVITY_NEW_TASK is required.
        if (ctx instanceof Activity) {
            Activity activity = (Activity) ctx;
            activity.startActivityForResult(localIntent, REQUEST_CODE);
        } else {
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(localIntent);
        }
    }

    /**
     * Needs App.instance to be set already. On API 26 and later it creates the music channel with
     * default importance, no vibration and no sound before any notification is posted to it.
     */
    public NotificationUtil() {
        mNotificationManager = (NotificationManager) App.instance
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) { // 8.0 及以上需要通知渠道
            NotificationChannel notificationChannel = new NotificationChannel(
                    CHANNEL_ID_MUSIC, Util.getString(R.string.songs),
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(Util.getString(R.string.play));
            notificationChannel.enableVibration(false);
            // 无声音
            notificationChannel.setSound(null, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        mWhens = new SparseLongArray();
    }

    /**
     * Only forgets the stored timestamp; the notification stays on screen, and the next music
     * notification build records a fresh time.
     */
    public void removeNotification(int nid) {
        mWhens.delete(nid);
    }

    /**
     * Clears the stored timestamp as well as the visible notification, so a later music
     * notification starts with a new time.
     */
    public void cancelNotification(String tag, int nId) {
        mWhens.delete(nId);
        mNotificationManager.cancel(tag, nId);
    }

    /**
     * Posts an ongoing, max-priority notification under ID 258 that opens the ROM
     * permission-management page when tapped and is also set as the full-screen intent.
     */
    public void showBackgroundPopNotify(Context activity) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(activity, NotificationUtil.CHANNEL_ID_MUSIC)
                .setSmallIcon(App.getApp().getLauncherIconRes())
                .setLargeIcon(BitmapFactory.decodeResource(activity.getResources(), App.getApp().getLauncherIconRes()));
        builder.setWhen(System.currentTimeMillis())
                .setOnlyAlertOnce(true)
                .setOngoing(true);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        Intent intent = Rom.with().getPermissionsManagementPageIntent(activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 在service中必须设置
        PendingIntent pendingIntent;
        // From API 23 on, only FLAG_IMMUTABLE is passed; earlier versions use FLAG_UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(activity, BACKGROUND_POP_NOTIFICATION_ID, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(activity, BACKGROUND_POP_NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        String contentTitle = activity.getString(R.string.dialog_permission_title);
        String contentText = activity.getString(R.string.background_start_permissions);
        builder.setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(pendingIntent)
                .setAutoCancel(false);

        // 全屏通知
        builder.setFullScreenIntent(pendingIntent, true).setAutoCancel(true);
        // A null tag means this ID alone identifies the notification, matching
        // cancelNotification(null, 258).
        send(null, BACKGROUND_POP_NOTIFICATION_ID, builder.build());
    }

    public void showMusicNotify(Service service, String title, String desc, Bitmap cover, boolean isPlaying, boolean isLike, Intent intent, MediaSessionCompat mediaSession) {
        // Starting in the foreground with MUSIC_NID ties the service to the music notification,
        // and a later call with the same ID replaces its content.
        service.startForeground(MUSIC_NID, getSystemMusicNotification(service, intent, mediaSession, title, desc, cover, isPlaying, isLike));
    }

    //======================== 下面私有的一些方法 ============================分割线===============================================================================
    private void send(String tag, int nId, Notification notification) {
        mNotificationManager.notify(tag, nId, notification);
    }

    /**
     * Builds the media-style player notification. A null intent becomes an empty one, and a null
     * session token leaves the style without a linked session.
     */
    private Notification getSystemMusicNotification(Context context, Intent intent, MediaSessionCompat mediaSession, String title, String desc, Bitmap bitmap, boolean playing, boolean isLike) {
        if (intent == null)
            intent = new Intent();
        // A recycled bitmap can no longer be drawn, so it is treated as no cover and no large icon
        // is set.
        if (bitmap != null)
            bitmap = bitmap.isRecycled() ? null : bitmap;

        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // MUSIC_NID doubles as the request code of the tap intent, keeping it apart from the
            // action intents, whose request codes are their keys.
            pendingIntent = PendingIntent.getActivity(App.instance, NotificationUtil.MUSIC_NID, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(App.instance, NotificationUtil.MUSIC_NID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID_MUSIC).setSmallIcon(R.drawable.ic_small_notify);
        if (bitmap != null) {
            builder.setLargeIcon(bitmap);
        }

        // With -1 as the "missing" value, the first build stores the current time. Later rebuilds
        // reuse it, so the time stays fixed while play state or title change.
        long when = mWhens.get(MUSIC_NID, -1L);
        if (when < 0L) {
            when = System.currentTimeMillis();
            mWhens.put(MUSIC_NID, when);
        }

        builder.setWhen(when).setOnlyAlertOnce(true).setOngoing(true);
        // Each button sends its own key to MediaPlayerService: previous icon 5, pause 3 while
        // playing or start 2 otherwise, next 6, close 7. Swiping the notification away sends 4.
        builder.setAutoCancel(false)
                .setShowWhen(false)
                .setSound(null)
                .setVibrate(null)
                .setContentIntent(pendingIntent)
                .setContentTitle("\n" + title).setContentText(desc)
                .addAction(R.drawable.ic_svg_prev, "", getMusicPendingIntent(5))
                .addAction(playing ? R.drawable.ic_svg_pause : R.drawable.ic_svg_start, "",
                        playing ? getMusicPendingIntent(3) : getMusicPendingIntent(2))
                .addAction(R.drawable.ic_svg_next, "", getMusicPendingIntent(6))
                .addAction(R.drawable.ic_svg_close, "", getMusicPendingIntent(7))
                .setDeleteIntent(getMusicPendingIntent(4));

        androidx.media.app.NotificationCompat.MediaStyle style = new androidx.media.app.NotificationCompat.MediaStyle(); //  媒体样式
        if (mediaSession != null) {
            style.setMediaSession(mediaSession.getSessionToken());
        }
        style.setShowCancelButton(true)
                .setCancelButtonIntent(getMusicPendingIntent(7));
        // Indexes follow the order the actions were added: previous, play/pause and next. The
        // close action at index 3 is left out of the compact view.
        style.setShowActionsInCompactView(0, 1, 2);
        builder.setStyle(style).setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        return builder.build();
    }

    /**
     * @param key action
     * @return PendingIntent
     */
    private PendingIntent getMusicPendingIntent(int key) {
        PendingIntent pendingIntent;
        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            flag = PendingIntent.FLAG_IMMUTABLE;
        Intent intent = new Intent(App.instance, MediaPlayerService.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("player_action_key", key);
        // The key doubles as the request code. PendingIntent matching ignores extras, so without
        // distinct codes every action would resolve to the same PendingIntent and send one key.
        pendingIntent = PendingIntent.getService(App.instance, key, intent,
                flag);
        return pendingIntent;
    }

}
