// Stand-in for Firebase Cloud Messaging's client: no messaging server can be had here. The
// registration token is made on this device, once a process, and topic changes complete at once.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public final class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private final String token = UUID.randomUUID().toString();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public Task<String> getToken() {
        return new Task<>(token);
    }

    public Task<Void> subscribeToTopic(String topic) {
        return new Task<>(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return new Task<>(null);
    }
}
