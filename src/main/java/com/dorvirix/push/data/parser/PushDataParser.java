/*
 * Turns a flat push-data map into PushData. Keys that start with "scm." are control fields:
 * scm.type is required, and scm.expire, scm.realTime, scm.priority and the JSON scm.notification
 * are optional. Every other key goes into the message body. Parsing runs in order: MessageInfo
 * first, then the notification, then the body, which may copy the notification's title and body.
 * Any failure inside parser returns null instead of throwing.
 */
package com.dorvirix.push.data.parser;

import android.text.TextUtils;

import com.dorvirix.push.data.MessageInfo;
import com.dorvirix.push.data.PushData;
import com.dorvirix.push.data.PushMessage;
import com.dorvirix.push.data.PushNotification;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PushDataParser {

    public PushData parser(Map<String,String> data){
        // A null or empty map gives no PushData.
        if (data == null || data.isEmpty())
            return null;
        PushNotification pushNotification;
        PushMessage pushMessage;
        MessageInfo messageInfo;
        try {
            String expireStr = data.get("scm.expire");
            // A missing expire becomes 0, which MessageFilterHandler treats as never expiring.
            long expireTime = TextUtils.isEmpty(expireStr) ? 0 : Long.parseLong(expireStr);
            String scmType = getValue(data, "scm.type");
            // The id is the type string's hash, so every push of one type shares the same id; the
            // handler uses this id for both lookup and notification cancel.
            int id = scmType.hashCode();
            String realTimeStr = data.get("scm.realTime");
            // Only the integer 1 marks real time: "1" gives true, while "0", "2" or absent give
            // false. A non-numeric value throws and the whole parse returns null.
            boolean realTime = realTimeStr != null && realTimeStr.length() != 0 && Integer.parseInt(realTimeStr) == 1;
            messageInfo = new MessageInfo(id, id, scmType, realTime, expireTime);

            String priorityStr = data.get("scm.priority");
            // Priority defaults to 3 when absent.
            int priority = TextUtils.isEmpty(priorityStr) ? 3 : Integer.parseInt(priorityStr);
            String payload = data.get("scm.notification");
            // Bad notification JSON makes parserNotification return null, so the push continues
            // without a notification.
            pushNotification = TextUtils.isEmpty(payload) ? null : parserNotification(id, priority, payload);
            // The notification is parsed first so its title and body can be added to the body map.
            pushMessage = parserMessage(messageInfo, priority, data, pushNotification);
            return new PushData(pushMessage, pushNotification, messageInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * optInt, optString, optLong and optBoolean return 0, "", 0 or false for missing keys, so only
     * JSON that cannot be parsed fails with JSONException.
     */
    private PushNotification parserNotification(int id, int priority, String payload) {
        if (TextUtils.isEmpty(payload))
            return null;
        try {
            JSONObject jsonObject = new JSONObject(payload);
            PushNotification notification = new PushNotification();
            notification.setNotifyStartPoint(jsonObject.optInt("startPoint"));
            notification.setNotifyDuration(jsonObject.optInt("duration"));
            notification.setId(id);
            notification.setTitle(jsonObject.optString("title"));
            notification.setBody(jsonObject.optString("body"));
            notification.setTime(jsonObject.optLong("time"));
            notification.setClickAction(jsonObject.optInt("clickAction"));
            notification.setActionValue(jsonObject.optString("actionValue"));
            notification.setLink(jsonObject.optString("link"));
            notification.setGroup(jsonObject.optString("group"));
            notification.setStyle(jsonObject.optInt("style"));
            notification.setStyleValue(jsonObject.optString("styleValue"));
            notification.setPriority(priority);
            notification.setColorARGB(jsonObject.optInt("colorARGB"));
            notification.setRing(jsonObject.optBoolean("ring"));
            notification.setChannelId(jsonObject.optString("channel_id"));
            String vibratePattern = jsonObject.optString("vibratePattern");
            if (!TextUtils.isEmpty(vibratePattern)) {
                // "100,200,300" becomes {100, 200, 300}. A non-numeric item throws
                // NumberFormatException, which this catch does not handle, so it reaches parser's
                // catch and the whole push parses to null.
                String[] pattern = vibratePattern.split(",");
                if (pattern.length > 0) {
                    long[] patternLong = new long[pattern.length];
                    for (int i = 0; i < patternLong.length; i++) {
                        patternLong[i] = Long.parseLong(pattern[i]);
                    }
                    notification.setVibratePattern(patternLong);
                }
            }
            return notification;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private PushMessage parserMessage(MessageInfo messageInfo, int priority, Map<String,String> data, PushNotification pushNotification) {
        Map<String, String> bodyMap = new HashMap<>();
        // Every key without the scm. prefix becomes a body entry.
        for (String key : data.keySet()) {
            String value = data.get(key);
            if (!key.startsWith("scm.")) {
                bodyMap.put(key, value);
            }
        }
        // A push that carries only control keys has no message, so the handler never tells its
        // listener about it.
        if (bodyMap.isEmpty())
            return null;
        PushMessage pushMessage = new PushMessage();
        pushMessage.setData(bodyMap);
        pushMessage.setId(messageInfo.getId());
        pushMessage.setType(messageInfo.getType());
        pushMessage.setRealTime(messageInfo.isRealTime());
        pushMessage.setPriority(priority);
        // The notification.title and notification.body keys are added only when a notification was
        // parsed.
        if (pushNotification != null){
            bodyMap.put("notification.title", pushNotification.getTitle());
            bodyMap.put("notification.body", pushNotification.getBody());
        }
        return pushMessage;
    }

    private String getValue(Map<String,String> data, String key) {
        // A missing key throws NullPointerException with this text, and parser turns it into a
        // null result.
        return Objects.requireNonNull(data.get(key), "not contains " + key);
    }


}
