/*
 * Lazily created singleton that fronts the push message features. initialize builds a token
 * handler and a subscribe handler over one private SharedPreferences file, plus a message handler
 * for the given strategy, channel number and notification icon. Every other public method then
 * delegates to one of them; before initialize the handlers are null, so getters return null and
 * actions do nothing. It also counts started minus stopped activities to report whether the app is
 * in the foreground.
 */
package com.dorvirix.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.RemoteMessage;
import com.dorvirix.push.data.PushData;
import com.dorvirix.push.data.PushMessage;
import com.dorvirix.push.data.PushSubscribe;
import com.dorvirix.push.handler.MessageHandler;
import com.dorvirix.push.handler.SubscribeHandler;
import com.dorvirix.push.handler.TokenHandler;

import java.util.ArrayList;

/**
 * 推送管理
 */
public class PushManager {


    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile PushManager instance;
    public static final String TAG = "SPush";


    /**
     * The first check skips locking once the instance exists; the second, under the class lock,
     * stops two racing threads from each creating one.
     */
    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) instance = new PushManager();
            }
        }
        return instance;
    }

    private PushManager() {
    }


    private Context mContext;
    public static final String PUSH_PREFIX = "scm.";

    /**
     * Started minus stopped activities; above zero means at least one activity is started.
     */
    private int showingPageCount;

    private TokenHandler tokenHandler;
    private SubscribeHandler subscribeHandler;
    private MessageHandler messageHandler;

    private OnNewNotificationMessageListener mOnNewNotificationMessageListener;


    /**
     * 接受到新消息
     *
     * @param listener 回调
     */
    public void setOnNewMessageListener(OnNewMessageListener listener) {
        // A listener set before initialize is dropped, because there is no handler yet to hold it.
        if (messageHandler == null) return;
        messageHandler.setOnNewMessageListener(listener);
    }

    /**
     * 初始化
     *
     * @param context       上下文
     * @param strategy      策略
     * @param channelNumber 渠道号
     * @param notifyIcon    通知小图标
     */
    public void initialize(Context context, String strategy, String channelNumber, int notifyIcon) {
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // an activity.
        this.mContext = context.getApplicationContext();
        SharedPreferences spLogs = mContext.getSharedPreferences("message_online", Context.MODE_PRIVATE);
        this.tokenHandler = new TokenHandler(spLogs);
        this.subscribeHandler = new SubscribeHandler(spLogs);

        // Lifecycle callbacks need the Application; if the context is not one, the count stays at
        // zero and isAppForeground returns false.
        if (mContext instanceof Application) {
            Log.e(TAG, "PushManager registerActivityLifecycleCallbacks");
            ((Application) mContext).registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
                @Override
                public void onActivityStarted(Activity activity) {
                    // When one activity opens another, the new one starts before the old one
                    // stops, so the count stays above zero during the switch.
                    showingPageCount++;
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    showingPageCount--;
                }

            });
        }

        this.messageHandler = new MessageHandler(mContext, strategy, channelNumber, notifyIcon);
    }


    /**
     * 是否处于前台
     */
    public boolean isAppForeground() {
        return showingPageCount > 0;
    }

    public Context getContext() {
        return mContext;
    }


    /**
     * 获取订阅的话题
     *
     * @return 订阅主题
     */
    public ArrayList<PushSubscribe> getSubscribes() {
        // Returns null, not an empty list, before initialize.
        if (subscribeHandler == null) return null;
        return subscribeHandler.getSubscribes();
    }

    /**
     * 设置服务器token
     */
    public void setToken(String token) {
        if (tokenHandler == null) return;
        tokenHandler.setToken(token);
    }

    /**
     * 接受到新消息
     */
    public void newMessage(RemoteMessage remoteMessage) {
        if (messageHandler == null) return;
        messageHandler.onNewMessage(remoteMessage);
    }

    /**
     * 获取一条消息
     *
     * @param index 第几条
     * @return 一条消息
     */
    public PushMessage getMessage(int index) {
        if (messageHandler == null) return null;
        return messageHandler.getMessage(index);
    }

    /**
     * 获取一条消息
     *
     * @param id 根据唯一id获取
     * @return 一条消息
     */
    public PushMessage getMessage(String id) {
        if (messageHandler == null) return null;
        return messageHandler.getMessage(id);
    }

    /**
     * 获取所有消息
     *
     * @return 全部消息
     */
    public ArrayList<PushMessage> getMessage() {
        if (messageHandler == null) return null;
        return messageHandler.getMessage();
    }

    /**
     * 获取一条消息
     *
     * @param id 根据唯一id获取
     * @return 一条消息
     */
    public PushData getMessageAndNotification(String id) {
        if (messageHandler == null) return null;
        return messageHandler.getMessageAndNotification(id);
    }

    /**
     * 获取所有消息
     *
     * @return 全部消息
     */
    public ArrayList<PushData> getMessageAndNotification() {
        if (messageHandler == null) return null;
        return messageHandler.getMessageAndNotification();
    }

    public void removeMessage(String id) {
        if (messageHandler == null) return;
        messageHandler.removeMessage(id);
    }

    /**
     * token
     *
     * @return token
     */
    public String getToken() {
        if (tokenHandler == null) return null;
        return tokenHandler.getToken();
    }

    /**
     * 获取token（异步）
     *
     * @param onSuccessListener 请求回调
     */
    public void getToken(OnSuccessListener<String> onSuccessListener) {
        // Before initialize the listener is never passed on, so it is never called.
        if (tokenHandler == null) return;
        tokenHandler.getToken(onSuccessListener);
    }

    /**
     * 订阅Topic
     *
     * @param topic    Topic
     * @param strategy 策略
     * @param listener 订阅回调
     */
    public void subscribeToTopic(String topic
            , String strategy
            , OnSubscribeStateChangedListener listener) {
        if (subscribeHandler == null) return;
        subscribeHandler.subscribeToTopic(topic, strategy, listener);
    }

    /**
     * 取消订阅Topic
     *
     * @param topic    订阅的主题的Topic
     * @param listener 取消订阅回调
     */
    public void unsubscribeFromTopic(String topic, OnSubscribeStateChangedListener listener) {
        if (subscribeHandler == null) return;
        subscribeHandler.unsubscribeFromTopic(topic, listener);
    }


    /**
     * Stored directly on the manager, so unlike the other listeners it can be set before
     * initialize.
     */
    public void setOnNewNotificationMessageListener(OnNewNotificationMessageListener listener) {
        this.mOnNewNotificationMessageListener = listener;
    }

    public OnNewNotificationMessageListener getOnNewNotificationMessageListener(){
        return this.mOnNewNotificationMessageListener;
    }
}
