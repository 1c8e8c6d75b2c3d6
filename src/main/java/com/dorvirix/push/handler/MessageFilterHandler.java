/*
 * Decides whether a parsed push is dropped: a null push always is, and so is a push whose expire
 * time is positive and already passed.
 */
package com.dorvirix.push.handler;

import com.dorvirix.push.data.MessageInfo;
import com.dorvirix.push.data.PushData;

/**
 * the filter of push message
 */
public class MessageFilterHandler {

    public boolean filter(PushData pushData) {
        if (pushData == null) {
            return true;
        }
        MessageInfo messageInfo = pushData.getMessageInfo();
        long expirePoint = messageInfo.getExpirePoint();
        return expirePoint > 0 && System.currentTimeMillis() > expirePoint;
    }
}
