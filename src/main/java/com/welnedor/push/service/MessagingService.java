/*
 * Receives Firebase Cloud Messaging callbacks and forwards them to the PushManager singleton. A
 * new registration token goes to PushManager.setToken. Each incoming message is first logged as a
 * readable, brace-delimited dump of its header fields, notification part and data map. It is then
 * passed on unchanged to PushManager.newMessage.
 */
package com.welnedor.push.service;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.welnedor.push.PushManager;

import java.util.Map;

/**
 * 消息服务
 */
public class MessagingService extends FirebaseMessagingService {
    private static final String TAG = "SPush";

    @Override
    public void onNewToken(String s) {
        // Firebase calls this when the token is created or replaced, so this is the point where
        // the stored token gets refreshed.
        PushManager.getInstance().setToken(s);
        Log.e(TAG, "MessagingService onNewToken token=" + s);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{\n");
        stringBuilder.append("message_id:").append(message.getMessageId()).append("\n");
        stringBuilder.append("sender_id:").append(message.getSenderId()).append("\n");
        stringBuilder.append("from:").append(message.getFrom()).append("\n");
        stringBuilder.append("to:").append(message.getTo()).append("\n");
        stringBuilder.append("collapse_key:").append(message.getCollapseKey()).append("\n");
        stringBuilder.append("message_type:").append(message.getMessageType()).append("\n");
        stringBuilder.append("sent_time:").append(message.getSentTime()).append("\n");
        RemoteMessage.Notification notification = message.getNotification();
        // getNotification() is null for data-only messages, so the notification block is left out
        // of their dump.
        if (notification != null) {
            stringBuilder.append("notification:{");
            stringBuilder.append("\n\t").append("title:").append(notification.getTitle());
            stringBuilder.append("\n\t").append("body:").append(notification.getBody());
            stringBuilder.append("\n\t").append("tag:").append(notification.getTag());
            stringBuilder.append("\n\t").append("link:").append(notification.getLink());
            stringBuilder.append("\n\t").append("click_action:").append(notification.getClickAction());
            stringBuilder.append("\n\t").append("event_time:").append(notification.getEventTime());
            stringBuilder.append("\n\t").append("}").append("\n");
        }
        Map<String, String> data = message.getData();
        // Each value is read by its key from the data map. An empty map produces a block holding
        // only its braces.
        stringBuilder.append("data:{");
        for (String item : data.keySet()) {
            stringBuilder.append("\n\t").append(item).append(":").append(data.get(item));
        }

        stringBuilder.append("\n\t").append("}\n");
        stringBuilder.append("}");
        Log.e(TAG, "MessagingService onMessageReceived msg=" + stringBuilder.toString());
        // Logging does not alter the message; the same RemoteMessage object is handed on.
        PushManager.getInstance().newMessage(message);
    }
}
