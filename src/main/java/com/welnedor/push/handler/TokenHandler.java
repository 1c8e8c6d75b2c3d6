/*
 * Caches the Firebase messaging token in memory and in SharedPreferences, and hands it to
 * listeners. getToken() reads memory, then storage; getToken(listener) also falls back to asking
 * Firebase. setToken is called after a fetch or when a new token arrives. It stores the value and
 * wakes at most one listener that a failed fetch left waiting.
 */
package com.welnedor.push.handler;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.SoftReference;

/**
 * Token管理类
 */
public class TokenHandler {
    private static final String TAG = "SPush";
    private static final String KEY_MSG_TOKEN = "msg_token";
    private SharedPreferences sharedPreferences;
    /**
     * Holds one listener whose fetch failed. It is softly reachable, so the garbage collector may
     * drop it under memory pressure, and it then never gets a call.
     */
    private SoftReference<OnSuccessListener<String>> listenerSoftReference;
    private String token;

    public TokenHandler(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * 设置最新token
     *
     * @param token token
     */
    public void setToken(String token) {
        this.token = token;
        if (sharedPreferences != null) {
            sharedPreferences.edit().putString(KEY_MSG_TOKEN, token).apply();
        }
        if (listenerSoftReference != null) {
            OnSuccessListener<String> listener = listenerSoftReference.get();
            // The pending reference is cleared before the listener runs, so that listener gets
            // exactly one token and a later setToken will not call it again.
            listenerSoftReference.clear();
            listenerSoftReference = null;
            if (listener != null) {
                listener.onSuccess(token);
            }
        }
        Log.e(TAG, "TokenHandler setToken token=" + token);
    }

    /**
     * @return 已经从服务器获取到的最新的token
     */
    public String getToken() {
        // Storage is read only while the memory copy is null. Once loaded, the cached value is
        // returned even if storage changes.
        if (token == null && sharedPreferences != null) {
            //如果token不存在, 就从SharedPreferences加载一次
            token = sharedPreferences.getString(KEY_MSG_TOKEN, null);
        }
        Log.e(TAG, "TokenHandler getToken token=" + token);
        return token;
    }

    /**
     * 重新获取最新token
     *
     * @param listener 重新获取token成功后, 监听器会被回调
     */
    public void getToken(final OnSuccessListener<String> listener) {
        getToken();
        if (this.token == null) {
            //如果token不存在, 就从服务器获取一次
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(Task<String> task) {
                    if (task.isSuccessful()) {
                        // setToken may first call an earlier pending listener; this listener then
                        // gets the same token.
                        setToken(task.getResult());
                        if (listener != null) {
                            listener.onSuccess(token);
                        }
                    } else {
                        // On failure this listener replaces any earlier pending one and waits for
                        // the next setToken.
                        listenerSoftReference = new SoftReference<>(listener);
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onSuccess(this.token);
            }
        }
    }

}
