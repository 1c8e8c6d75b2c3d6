/*
 * Builds and posts Android notifications through one NotificationManager and a small icon fixed at
 * construction. On Android O and later, createNotificationChannel should run for a channel id
 * before showNotification posts to it, since showNotification only passes that id to the builder.
 * showNotification hands its many options to getMessageNotification, which fills a
 * NotificationCompat builder, applying each optional setting only when its argument is present or
 * in range, then posts the result under the given id; cancel removes a notification by that same
 * id.
 */
package com.dorvirix.push.util;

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

    /**
     * Creates a high-importance channel with vibration off and no sound; below Android O it does
     * nothing, since channels do not exist there.
     */
    public static void createNotificationChannel(Context context, String channelId, String channelName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    public NotifyUtil(Context context, int smallicon) {
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationSmallIcon = smallicon;
    }

    /**
     * Values for the style argument of showNotification; any other value falls through the switch
     * in getMessageNotification and, like STYLE_NONE, adds no style.
     */
    public static final int STYLE_NONE = 0;
    public static final int STYLE_BIG_TEXT = 1;
    public static final int STYLE_BIG_PICTURE = 2;
    public static final int STYLE_LARGE_ICON = 3;

    public void showNotification(Context context, int id, String title, String content,
            Intent indentOpen, String group,
            ArrayList<NotificationCompat.Action> actions,
            int style, String richText, Bitmap bigPic, int priority,
            long[] vibrate, int color, boolean hasSound,String channelId) {
        // Posting again with an id that is already shown replaces that notification instead of
        // adding a second one.
        mNotificationManager.notify(id, getMessageNotification(context, id, title, content, indentOpen, group, actions, style, richText, bigPic,priority,vibrate,color,hasSound, channelId));
    }


    public void cancel(int id) {
        mNotificationManager.cancel(id);
    }

    private Notification getMessageNotification(Context context, int id, String title, String content,
            Intent indentOpen, String group,
            ArrayList<NotificationCompat.Action> actions, int style,
            String richText, Bitmap bigPic, int priority,
            long[] vibrate, int color, boolean hasSound, String channelId) {

        // A null intent is swapped for an empty one so the notification always gets a content
        // PendingIntent.
        Intent openIntent = indentOpen;
        if (openIntent == null) {
            openIntent = new Intent();
        }

        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(mNotificationSmallIcon);

        notifyBuilder.setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        // Using the notification id as the request code keeps the PendingIntents of different
        // notifications apart; with FLAG_UPDATE_CURRENT, a repost under the same id updates the
        // extras of the existing PendingIntent.
        int requestCode = id;

        PendingIntent contentIntent;
        // FLAG_IMMUTABLE exists only from Android M, so older versions get the mutable form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            contentIntent = PendingIntent.getActivity(context, requestCode, openIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            contentIntent = PendingIntent.getActivity(context, requestCode, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        notifyBuilder.setContentTitle(title)
                .setContentText(content)
                .setContentIntent(contentIntent);

        // These builder sound and vibration settings only take effect below Android O; from O the
        // channel's settings apply instead.
        notifyBuilder.setVibrate(vibrate);
        if (!hasSound) {
            notifyBuilder.setSound(null);
        }
        // A full-alpha color such as 0xFF2196F3 is a negative int and is applied; only 0 leaves
        // the default color.
        if (color != 0) {
            notifyBuilder.setColor(color);
        }
        // Only priorities 1 to 5 are passed on; any other value, including 0 and negatives, leaves
        // the builder's default.
        if (priority >= 1 && priority <= 5) {
            notifyBuilder.setPriority(priority);
        }
        if (group != null){
            notifyBuilder.setGroup(group);
        }
        if (actions != null){
            for (NotificationCompat.Action action :actions){
                notifyBuilder.addAction(action);
            }
        }
        if (style != STYLE_NONE){
            switch (style){
                case STYLE_BIG_TEXT:{
                    // Empty or null rich text falls back to the content, so the expanded view
                    // still shows the short text.
                    richText = !TextUtils.isEmpty(richText) ? richText : content;
                    notifyBuilder.setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(richText));
                }break;
                // Both picture styles need a bitmap; with bigPic null they add nothing and the
                // notification stays plain.
                case STYLE_BIG_PICTURE:{
                    if (bigPic != null){
                        notifyBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                                .bigPicture(bigPic));
                    }
                }break;
                case STYLE_LARGE_ICON:{
                    if (bigPic != null){
                        notifyBuilder.setLargeIcon(bigPic);
                    }
                }break;
            }
        }
        return notifyBuilder.build();
    }

}
