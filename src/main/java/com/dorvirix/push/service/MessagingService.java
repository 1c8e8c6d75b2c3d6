/*
 * Receives Firebase Cloud Messaging callbacks. A refreshed registration token is handed to
 * PushManager. Each incoming message is written to the log as a readable text block and then
 * passed to PushManager.newMessage.
 */
package com.dorvirix.push.service;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dorvirix.push.PushManager;

import java.util.Map;

public class MessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        PushManager.getInstance().setToken(token);
        Log.e("SPush", "MessagingService onNewToken token=" + token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Builds a brace-delimited, newline-separated summary; fields that are null print as the
        // text null, and sent_time is the raw long value.
        StringBuilder msg = new StringBuilder();
        msg.append("{");
        msg.append("\nmessage_id:");
        msg.append(remoteMessage.getMessageId());
        msg.append("\nsender_id:");
        msg.append(remoteMessage.getSenderId());
        msg.append("\nfrom:");
        msg.append(remoteMessage.getFrom());
        msg.append("\nto:");
        msg.append(remoteMessage.getTo());
        msg.append("\ncollapse_key:");
        msg.append(remoteMessage.getCollapseKey());
        msg.append("\nmessage_type:");
        msg.append(remoteMessage.getMessageType());
        msg.append("\nsent_time:");
        msg.append(remoteMessage.getSentTime());
        msg.append("\n");
        // The notification block appears only when the message carries a notification payload.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            msg.append("notification:{\n\ttitle:");
            msg.append(notification.getTitle());
            msg.append("\n\tbody:");
            msg.append(notification.getBody());
            msg.append("\n\ttag:");
            msg.append(notification.getTag());
            msg.append("\n\tlink:");
            msg.append(notification.getLink());
            msg.append("\n\tclick_action:");
            msg.append(notification.getClickAction());
            msg.append("\n\tevent_time:");
            msg.append(notification.getEventTime());
            msg.append("\n\t}\n");
        }

        // The data block is always written, and is empty when the message has no data keys; keys
        // follow the map's iteration order.
        Map<String, String> data = remoteMessage.getData();
        msg.append("data:{");

        for (String key : data.keySet()) {
            msg.append("\n\t");
            msg.append(key);
            msg.append(":");
            msg.append(data.get(key));
        }

        msg.append("\n\t}\n");
        msg.append("}");
        Log.e("SPush", "MessagingService onMessageReceived msg=" + msg.toString());
        // PushManager receives the whole RemoteMessage, not the summary text.
        PushManager.getInstance().newMessage(remoteMessage);
    }
}
