/*
 * Holds the FCM registration token in memory and in SharedPreferences under msg_token, and fetches
 * it from Firebase when neither place has one. getToken(listener) is the asynchronous entry point.
 * If its fetch fails, the listener is parked behind a soft reference and answered by the next
 * setToken call.
 */
package com.dorvirix.push.handler;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.SoftReference;

public class TokenHandler {
    /**
     * Holds at most one parked listener: a later failed fetch replaces it, and the garbage
     * collector may clear it under memory pressure, in which case it is never called.
     */
    private SoftReference<OnSuccessListener<String>> listenerSoftReference;
    private SharedPreferences sharedPreferences;
    private String token;

    public TokenHandler(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Stores and persists the token first, then hands it to any parked listener and drops the
     * reference, so that listener fires only once.
     */
    public void setToken(String token) {
        this.token = token;
        if (this.sharedPreferences != null) {
            this.sharedPreferences.edit().putString("msg_token", token).apply();
        }

        if (this.listenerSoftReference != null) {
            OnSuccessListener<String> listener = this.listenerSoftReference.get();
            if (this.listenerSoftReference != null) {
                this.listenerSoftReference.clear();
                this.listenerSoftReference = null;
            }

            if (listener != null) {
                listener.onSuccess(token);
            }
        }

        Log.e("SPush", "TokenHandler setToken token=" + token);
    }

    public String getToken() {
        // Reads storage only while the in-memory token is null, so a stored value is loaded once
        // and then reused.
        if (this.token == null && this.sharedPreferences != null) {
            this.token = this.sharedPreferences.getString("msg_token", null);
        }

        Log.e("SPush", "TokenHandler getToken token=" + this.token);
        return this.token;
    }

    public void getToken(final OnSuccessListener<String> listener) {
        this.getToken();
        if (this.token == null) {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(Task<String> task) {
                    // setToken runs before this call's listener, so a listener parked by an
                    // earlier failure is answered first.
                    if (task.isSuccessful()) {
                        String token = task.getResult();
                        TokenHandler.this.setToken(token);
                        if (listener != null) {
                            listener.onSuccess(TokenHandler.this.token);
                        }
                    } else {
                        TokenHandler.this.listenerSoftReference = new SoftReference<>(listener);
                    }

                }
            });
        } else if (listener != null) {
            listener.onSuccess(this.token);
        }

    }
}
