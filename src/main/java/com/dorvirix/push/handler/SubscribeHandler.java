/*
 * Keeps the app's list of push topic subscriptions, mirrors it into SharedPreferences, and drives
 * Firebase Cloud Messaging topic subscribe and unsubscribe calls. The constructor loads the saved
 * entries. subscribeToTopic and unsubscribeFromTopic change the in-memory list only after the
 * Firebase task succeeds. Each success path rewrites the saved set through subscribesChanged,
 * while failures leave both the list and storage untouched. Results reach the optional listener
 * through the notify helpers, which accept a null listener.
 */
package com.dorvirix.push.handler;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessaging;
import com.dorvirix.push.OnSubscribeStateChangedListener;
import com.dorvirix.push.data.PushSubscribe;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SubscribeHandler {
    /**
     * getSubscribes returns this list as-is, so callers see later additions and removals.
     */
    private final ArrayList<PushSubscribe> subscribes;
    private final SharedPreferences sharedPreferences;
    /**
     * Counter for new entry ids; it starts at 0 for each handler and is never read back from
     * storage.
     */
    private int id;

    public SubscribeHandler(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
        this.subscribes = new ArrayList<>();
        getSubscribesFromLocal();
    }

    public ArrayList<PushSubscribe> getSubscribes() {
        return this.subscribes;
    }

    public void subscribeToTopic(String topic, String extras, OnSubscribeStateChangedListener listener) {
        if (TextUtils.isEmpty(topic)) {
            notifySubscribeFail(topic, listener);
        } else {
            PushSubscribe subscribe = getPushSubscribe(topic);
            if (subscribe != null) {
                // A known topic only gets its extras replaced and the list re-saved; Firebase is
                // not called again.
                subscribe.setExtras(extras);
                notifySubscribeSuccess(subscribe, listener);
            } else {
                // Wraps before incrementing: at Integer.MAX_VALUE the counter resets to 0, so the
                // next id is 1 instead of overflowing to a negative value.
                if (this.id == Integer.MAX_VALUE)
                    this.id = 0;
                final int id = ++this.id;
                final PushSubscribe newSubscribe = new PushSubscribe(id, topic, extras);
                // The new entry joins the list only inside the completion listener, which Play
                // services tasks run on the main thread by default.
                FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener((task) -> {
                    if (task.isSuccessful()) {
                        this.subscribes.add(newSubscribe);
                        this.notifySubscribeSuccess(newSubscribe, listener);
                    } else {
                        this.notifySubscribeFail(topic, listener);
                    }
                });
            }
        }
    }

    public void unsubscribeFromTopic(String topic, OnSubscribeStateChangedListener listener) {
        PushSubscribe localSubscribe = getPushSubscribe(topic);
        // An unknown topic is reported as unsubscribed at once without calling Firebase, and the
        // saved set is still rewritten.
        if (localSubscribe == null) {
            notifyUnsubscribeSuccess(topic, listener);
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).addOnCompleteListener((task) -> {
                if (task.isSuccessful()) {
                    this.subscribes.remove(localSubscribe);
                    this.notifyUnsubscribeSuccess(topic, listener);
                } else {
                    this.notifyUnsubscribeFail(topic, listener);
                }
            });
        }
    }

    /**
     * Linear search by exact, case-sensitive topic string; returns the first match, or null if
     * nothing matches.
     */
    private PushSubscribe getPushSubscribe(String topic) {
        for (PushSubscribe pushSubscribe : this.subscribes) {
            if (pushSubscribe.getSubscribe().equals(topic)) {
                return pushSubscribe;
            }
        }
        return null;
    }

    private void notifySubscribeSuccess(PushSubscribe subscribe, OnSubscribeStateChangedListener listener) {
        this.subscribesChanged();
        if (listener != null) {
            listener.onSubscribeSuccess(subscribe);
        }

    }

    private void notifySubscribeFail(String topic, OnSubscribeStateChangedListener listener) {
        if (listener != null) {
            listener.onSubscribeFail(topic);
        }

    }

    private void notifyUnsubscribeSuccess(String topic, OnSubscribeStateChangedListener listener) {
        this.subscribesChanged();
        if (listener != null) {
            listener.onUnsubscribeSuccess(topic);
        }

    }

    private void notifyUnsubscribeFail(String topic, OnSubscribeStateChangedListener listener) {
        if (listener != null) {
            listener.onUnsubscribeFail(topic);
        }
    }

    private void subscribesChanged() {
        this.saveSubscribesToLocal();
    }

    private void getSubscribesFromLocal() {
        // Entries that PushSubscribe.fromLocalString turns into null are dropped without notice.
        Set<String> subscribesSet = this.sharedPreferences.getStringSet("subscribes", null);
        if (subscribesSet != null) {
            for (String pushSubscribe : subscribesSet) {
                PushSubscribe subscribe = PushSubscribe.fromLocalString(pushSubscribe);
                if (subscribe != null) {
                    this.subscribes.add(subscribe);
                }
            }
        }

    }

    private void saveSubscribesToLocal() {
        Set<String> subscribesSet;
        // An empty list stores null, which SharedPreferences treats as removing the key, so the
        // next load finds no set at all.
        if (this.subscribes.size() == 0) {
            subscribesSet = null;
        } else {
            // A Set keeps no order and merges entries whose toLocalString text is identical.
            subscribesSet = new HashSet<>();
            for (PushSubscribe pushSubscribe : this.subscribes) {
                subscribesSet.add(pushSubscribe.toLocalString());
            }

        }

        sharedPreferences.edit().putStringSet("subscribes", subscribesSet).apply();
    }
}
