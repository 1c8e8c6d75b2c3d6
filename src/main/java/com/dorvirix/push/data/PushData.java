/*
 * Bundles one parsed push: its message body, its optional notification and its MessageInfo. After
 * construction, only the notification can be cleared, which the handler does once it has taken the
 * notification for display.
 */
package com.dorvirix.push.data;

/**
 * the data of push message.
 */
public class PushData {
    private PushMessage pushMessage;
    private PushNotification pushNotification;
    private MessageInfo messageInfo;

    public PushData(PushMessage pushMessage, PushNotification pushNotification, MessageInfo messageInfo) {
        this.pushMessage = pushMessage;
        this.pushNotification = pushNotification;
        this.messageInfo = messageInfo;
    }

    public PushMessage getPushMessage() {
        return pushMessage;
    }

    public PushNotification getPushNotification() {
        return pushNotification;
    }

    public MessageInfo getMessageInfo() {
        return messageInfo;
    }

    public void removePushNotification() {
        pushNotification = null;
    }
}
