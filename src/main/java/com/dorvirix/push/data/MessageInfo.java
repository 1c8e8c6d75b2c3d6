package com.dorvirix.push.data;

/**
 * What identifies a push message: its id, the id of its notification, its type (scm.type),
 * whether it is real-time and when it expires (0: never).
 */
public class MessageInfo {
    private final int id;
    private final int notificationId;
    private final String type;
    private final boolean realTime;
    private final long expirePoint;

    public MessageInfo(int id, int notificationId, String type, boolean realTime, long expirePoint) {
        this.id = id;
        this.notificationId = notificationId;
        this.type = type;
        this.realTime = realTime;
        this.expirePoint = expirePoint;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public boolean isRealTime() {
        return realTime;
    }

    public long getExpirePoint() {
        return expirePoint;
    }

    @Override
    public String toString() {
        return "MessageInfo{id=" + id + ", notificationId=" + notificationId + ", type=" + type
                + ", realTime=" + realTime + ", expirePoint=" + expirePoint + "}";
    }
}
