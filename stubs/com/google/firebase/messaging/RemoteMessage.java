// Stand-in for Firebase Cloud Messaging's RemoteMessage: a data message built from its data map,
// given an id and a sent time when it is built. It carries no notification part.
package com.google.firebase.messaging;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class RemoteMessage {
    private final Map<String, String> data;
    private final String messageId = UUID.randomUUID().toString();
    private final long sentTime = System.currentTimeMillis();

    public RemoteMessage(Map<String, String> data) {
        this.data = new HashMap<>(data);
    }

    public Map<String, String> getData() {
        return data;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public String getSenderId() {
        return null;
    }

    public String getFrom() {
        return null;
    }

    public String getTo() {
        return null;
    }

    public String getCollapseKey() {
        return null;
    }

    public String getMessageType() {
        return null;
    }

    public Notification getNotification() {
        return null;
    }

    /** The notification part of a message; data messages have none. */
    public static final class Notification {
        public String getTitle() {
            return null;
        }

        public String getBody() {
            return null;
        }

        public String getTag() {
            return null;
        }

        public Uri getLink() {
            return null;
        }

        public String getClickAction() {
            return null;
        }

        public Long getEventTime() {
            return null;
        }
    }
}
