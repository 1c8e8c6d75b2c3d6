/*
 * Keeps the app's topic subscriptions in memory and mirrors them into SharedPreferences under one
 * string-set key. Subscribe and unsubscribe requests go through Firebase Cloud Messaging. The
 * constructor loads the saved entries, each request first checks the in-memory list, and only a
 * successful Firebase task changes that list. Every success path rewrites the whole saved set
 * before the listener is called, while failure paths leave both the list and storage alone.
 * Firebase task listeners added without an executor run on the main thread, so the list is changed
 * there.
 */
package com.welnedor.push.handler;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.welnedor.push.OnSubscribeStateChangedListener;
import com.welnedor.push.data.PushSubscribe;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 订阅管理类
 */
public class SubscribeHandler {
    private static final String KEY_SUBSCRIBES = "subscribes";
    private final SharedPreferences sharedPreferences;
    private final ArrayList<PushSubscribe> subscribes;
    /**
     * Last id handed out. It is held only in memory, so each new handler starts counting again
     * from 0.
     */
    private int id;

    public SubscribeHandler(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
        subscribes = new ArrayList<>();
        // Fills subscribes from storage before any request can look entries up.
        getSubscribesFromLocal();
    }

    /**
     * 获取订阅信息
     */
    public ArrayList<PushSubscribe> getSubscribes() {
        // Returns the live list itself, so changes the caller makes show up in later lookups and
        // saves.
        return subscribes;
    }

    /**
     * 订阅通知
     *
     * @param subscribe 订阅主题
     * @param extras    订阅携带的参数
     * @param listener  订阅的监听器
     */
    public void subscribeToTopic(final String subscribe, String extras, final OnSubscribeStateChangedListener listener) {
        // Null or empty topic names are rejected at once, with no Firebase call and no save.
        if (TextUtils.isEmpty(subscribe)) {
            notifySubscribeFail(subscribe, listener);
            return;
        }
        PushSubscribe pushSubscribe = getPushSubscribe(subscribe);
        // A topic that is already known only gets its extras replaced. Firebase is not asked
        // again, and the success path saves the new extras.
        if (pushSubscribe != null) {
            //此订阅已经存在
            pushSubscribe.setExtras(extras);
            notifySubscribeSuccess(pushSubscribe, listener);
            return;
        }
        // Wraps before incrementing so ids stay positive: at Integer.MAX_VALUE the counter drops
        // to 0 and the new id becomes 1.
        if (id == Integer.MAX_VALUE) {
            id = 0;
        }
        int newId = ++id;
        // The entry is built now but added to the list only when Firebase reports success, so a
        // failed call leaves no local trace.
        final PushSubscribe newSubscribe = new PushSubscribe(newId, subscribe, extras);
        FirebaseMessaging.getInstance().subscribeToTopic(subscribe).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    subscribes.add(newSubscribe);
                    notifySubscribeSuccess(newSubscribe, listener);
                } else {
                    notifySubscribeFail(subscribe, listener);
                }
            }
        });
    }

    /**
     * 取消订阅通知
     *
     * @param subscribe 订阅
     * @param listener  状态监听器
     */
    public void unsubscribeFromTopic(final String subscribe, final OnSubscribeStateChangedListener listener) {
        final PushSubscribe localSubscribe = getPushSubscribe(subscribe);
        // A topic not in the list counts as already unsubscribed: success is reported and the list
        // is saved without contacting Firebase.
        if (localSubscribe == null) {
            //标签不存在
            notifyUnsubscribeSuccess(subscribe, listener);
            return;
        }
        FirebaseMessaging.getInstance().unsubscribeFromTopic(subscribe).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    // Removal happens only after Firebase confirms, so a failed call keeps the
                    // entry and a retry asks Firebase again.
                    subscribes.remove(localSubscribe);
                    notifyUnsubscribeSuccess(subscribe, listener);
                } else {
                    notifyUnsubscribeFail(subscribe, listener);
                }
            }
        });
    }

    /**
     * 根据subscribe从集合中查找PushSubscribe
     *
     * @param subscribe 标签
     * @return 已经存在的标签, 否则null
     */
    private PushSubscribe getPushSubscribe(String subscribe) {
        // Linear search by exact, case-sensitive topic name; the first match is returned.
        for (PushSubscribe item : subscribes) {
            if (item.getSubscribe().equals(subscribe)) {
                return item;
            }
        }
        return null;
    }

    /**
     * 标签订阅成功
     *
     * @param pushSubscribe 标签
     * @param listener      监听器
     */
    private void notifySubscribeSuccess(PushSubscribe pushSubscribe, OnSubscribeStateChangedListener listener) {
        // Saves before calling the listener, so a listener that reads storage already sees the
        // change.
        subscribesChanged();
        if (listener != null) {
            listener.onSubscribeSuccess(pushSubscribe);
        }
    }

    /**
     * 标签订阅失败
     *
     * @param subscribe 标签
     * @param listener  监听器
     */
    private void notifySubscribeFail(String subscribe, OnSubscribeStateChangedListener listener) {
        if (listener != null) {
            listener.onSubscribeFail(subscribe);
        }
    }

    /**
     * 取消订阅成功
     *
     * @param subscribe 标签
     * @param listener  监听器
     */
    private void notifyUnsubscribeSuccess(String subscribe, OnSubscribeStateChangedListener listener) {
        subscribesChanged();
        if (listener != null) {
            listener.onUnsubscribeSuccess(subscribe);
        }
    }

    /**
     * 取消订阅失败
     *
     * @param subscribe 标签
     * @param listener  监听器
     */
    private void notifyUnsubscribeFail(String subscribe, OnSubscribeStateChangedListener listener) {
        if (listener != null) {
            listener.onUnsubscribeFail(subscribe);
        }
    }

    /**
     * 标签集合数据变化
     */
    private void subscribesChanged() {
        saveSubscribesToLocal();
    }

    /**
     * 从本地获取标签集合
     */
    private void getSubscribesFromLocal() {
        // A missing key yields null and leaves the list empty. Entries that fromLocalString turns
        // into null are skipped.
        Set<String> stringSet = sharedPreferences.getStringSet(KEY_SUBSCRIBES, null);
        if (stringSet == null) {
            return;
        }
        for (String item : stringSet) {
            PushSubscribe subscribe = PushSubscribe.fromLocalString(item);
            if (subscribe != null) {
                subscribes.add(subscribe);
            }
        }
    }

    /**
     * 把标签集合保存到本地
     */
    private void saveSubscribesToLocal() {
        Set<String> stringSet;
        // An empty list is written as null, which SharedPreferences treats as removing the key, so
        // the next load returns early instead of reading an empty set.
        if (subscribes.size() == 0) {
            stringSet = null;
        } else {
            stringSet = new HashSet<>();
            for (PushSubscribe subscribe : subscribes) {
                stringSet.add(subscribe.toLocalString());
            }
        }
        // apply() writes asynchronously; meanwhile lookups keep using the in-memory list.
        sharedPreferences.edit().putStringSet(KEY_SUBSCRIBES, stringSet).apply();
    }

}
