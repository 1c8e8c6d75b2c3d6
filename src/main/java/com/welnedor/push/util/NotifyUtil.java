/*
 * Builds and posts Android notifications through NotificationCompat. An instance holds the system
 * NotificationManager and the small icon id. showNotification builds a Notification via
 * getMessageNotification and posts it under the caller's id, which cancel later uses to remove it.
 * On API 26 and above the channelId given to showNotification should name a channel registered
 * with createNotificationChannel. The STYLE_ constants pick which expanded layout, if any, is
 * applied.
 */
package com.welnedor.push.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

public class NotifyUtil {
    private NotificationManager mNotificationManager;
    private int mNotificationSmallIcon;
    public final static int STYLE_NONE       = 0;
    public final static int STYLE_BIG_TEXT   = 1;
    public final static int STYLE_BIG_PICTURE= 2;
    public final static int STYLE_LARGE_ICON = 3;

    /**
     * Does nothing below API 26, where channels do not exist. Otherwise it registers a
     * high-importance channel with vibration off and no sound.
     */
    public static void createNotificationChannel(Context context, String id, String name)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(false);
            // A null sound makes the channel silent. On API 26 and above the channel's settings
            // govern sound, so the builder's sound flag does not turn it back on.
            channel.setSound(null, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            nm.createNotificationChannel(channel);
        }
    }

    public NotifyUtil(Context context, int smallIconId)
    {
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationSmallIcon = smallIconId;
    }

    public void showNotification(Context context, int id, String title, String msg, Intent intent, String group,
                                 ArrayList<NotificationCompat.Action> actionList, int bigStyle, String style, Bitmap bm,
                                 int priority, long[] vibration, int color, boolean sound, String channelId)
    {
        // The same id is also the PendingIntent request code. Posting again with an id that is
        // already shown replaces that notification instead of adding a new one.
        mNotificationManager.notify(id, getMessageNotification(context, id, title, msg, intent, group, actionList, bigStyle, style, bm,
                priority, vibration, color, sound, channelId));
    }

    public void cancel(int noticeId) {
        mNotificationManager.cancel(noticeId);
    }

    /**
     * @param title  标题
     * @param msg    内容
     */
    private Notification getMessageNotification(Context context, int id, String title, String msg, Intent intent,
                                               String group, ArrayList<NotificationCompat.Action> actions, int bigStyle,
                                               String style, Bitmap bitmap, int priority, long[] vibration, int color, boolean sound, String channelId)
    {
        // A null intent is replaced by an empty Intent so PendingIntent.getActivity still gets a
        // non-null argument.
        if (intent == null) {
            intent = new Intent();
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(mNotificationSmallIcon);
        builder.setWhen(System.currentTimeMillis())
                .setAutoCancel(true);//点击后就去掉消息
        //创建一个PendingIntent用来启动其他Activity
        PendingIntent pendingIntent ;
        // API 31 and above require an explicit mutability flag, so FLAG_IMMUTABLE is added from M
        // on. FLAG_UPDATE_CURRENT with request code id means a later call with the same id updates
        // the extras of the existing pending intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent= PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else
            pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        //经历builder去构建这个信息
        builder.setContentTitle(title)
                .setContentText(msg)
                .setContentIntent(pendingIntent);
        // The pattern array is passed through unchanged, including null.
        builder.setVibrate(vibration);
        if (!sound) {
            builder.setSound(null);
        }
        // A full-alpha color such as 0xFF2196F3 is a negative int and is applied; only 0 leaves
        // the default color.
        if (color != 0) {
            builder.setColor(color);
        }
        // Only 1 to 5 reach the builder. 0 or any negative value keeps the builder's default
        // priority.
        if (priority >= 1 && priority <= 5) {
            builder.setPriority(priority);
        }
        if (group != null) {
            builder.setGroup(group);
        }
        if (actions != null) {
            for (NotificationCompat.Action action : actions) {
                builder.addAction(action);
            }
        }
        // A bigStyle value other than the four constants applies no style, the same as STYLE_NONE.
        if (bigStyle != STYLE_NONE) {
            if (bigStyle == STYLE_BIG_TEXT) {
                // style = big-text
                if (!TextUtils.isEmpty(style)) {
                    // msg is reassigned after setContentText already used it. For example, msg
                    // "Hi" with style "long body" shows "Hi" when collapsed and "long body" when
                    // expanded.
                    msg = style;
                }
                NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle().bigText(msg);
                builder.setStyle(textStyle);
            }
            else if (bigStyle == STYLE_BIG_PICTURE) {
                // With a null bitmap the picture and large-icon cases fall back to the plain
                // layout.
                if (bitmap != null) {
                    NotificationCompat.BigPictureStyle pictureStyle = new NotificationCompat.BigPictureStyle()
                            .bigPicture(bitmap);
                    builder.setStyle(pictureStyle);
                }
            }
            else if (bigStyle == STYLE_LARGE_ICON) {
                if (bitmap != null) {
                    builder.setLargeIcon(bitmap);
                }
            }
        }
        return builder.build();
    }
}
