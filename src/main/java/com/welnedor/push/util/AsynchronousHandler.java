/*
 * Runs callbacks on the main thread or on one shared background thread by pairing a queue of
 * callbacks with Android Handler messages. Each post method appends the callback to a static list
 * and sends one message. The handler for that thread removes the head of the list and calls it
 * with the message's what, arg1, arg2 and obj. Callbacks therefore run in posting order, and the
 * message fields only carry data; they do not pick which callback runs. The handlers, the
 * background thread and the lists are created lazily on first use.
 */
package com.welnedor.push.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.Vector;

/**
 * 异步任务工具类，把任务投递到主线程或用户线程执行
 */
public class AsynchronousHandler {

    /**
     * 异步线程消息传递接口
     */
    public interface AsynchroCallback {
        /**
         * Gets the fields of the message being handled. Fields a post method did not set arrive as
         * 0 or null.
         */
        void run(int what, int arg1, int arg2, Object obj);
    }

    // 异步任务回调接收者列表(主线程)
    private static Vector<AsynchroCallback> yMainLooperCallerList;
    // 异步任务回调接收者列表(用户线程)
    private static Vector<AsynchroCallback> yUserLooperCallerList;
    // 子线程 (负责建立起Looper)
    private static HandlerThread yHandlerThread;
    // 主线程的Handler
    private static Handler yGHandlerMainThread;
    // 用户线程的Handler
    private static Handler yGHandlerUserThread;
    // 用户线程的Looper
    private static Looper yUserLooper;

    /**
     * Any message that other code sends straight to this handler also removes and runs a queued
     * callback, which shifts the one-message-per-callback pairing.
     */
    public static Handler handlerMainThread() {
        if (yGHandlerMainThread == null) {
            yGHandlerMainThread = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Exceptions thrown by a main-thread callback are not caught here and
                    // propagate out of handleMessage.
                    if (yMainLooperCallerList != null && yMainLooperCallerList.size() > 0) {
                        AsynchroCallback asynchroCallback = yMainLooperCallerList.remove(0);
                        if (asynchroCallback != null)
                            asynchroCallback.run(msg.what, msg.arg1, msg.arg2, msg.obj);
                    }
                }
            };
        }
        return yGHandlerMainThread;
    }

    public static Handler handlerUserThread() {
        // Rebuilds the thread, looper and handler when the background thread was never started or
        // has died. The callback list is kept, so callbacks left over from the old thread are run
        // by later messages.
        if (yGHandlerUserThread == null || yHandlerThread == null || !yHandlerThread.isAlive()) {
            yHandlerThread = new HandlerThread("yiGlobalThreadHandler");
            yHandlerThread.start();
            // getLooper() blocks until the new thread has prepared its looper, so the handler
            // below is never built on a null looper.
            yUserLooper = yHandlerThread.getLooper();
            yGHandlerUserThread = new Handler(yUserLooper) {
                @Override
                public void handleMessage(Message msg) {
                    // Unlike the main-thread handler, this one prints and swallows a callback's
                    // failure, so the background thread keeps running.
                    try {
                        if (yUserLooperCallerList != null && yUserLooperCallerList.size() > 0) {
                            AsynchroCallback asynchroCallback = yUserLooperCallerList.remove(0);
                            if (asynchroCallback != null)
                                asynchroCallback.run(msg.what, msg.arg1, msg.arg2, msg.obj);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        return yGHandlerUserThread;
    }

    /**
     * 主线程异步任务
     */
    public static synchronized void doMainThreadAsynchronousJob(AsynchroCallback AsynchroCallback, int what) {
        if (yMainLooperCallerList == null)
            yMainLooperCallerList = new Vector<>();
        yMainLooperCallerList.add(AsynchroCallback);
        handlerMainThread().sendEmptyMessage(what);
    }

    /**
     * 主线程异步任务
     */
    public static synchronized void doMainThreadAsynchronousJob(AsynchroCallback AsynchroCallback, int what, int arg) {
        if (yMainLooperCallerList == null)
            yMainLooperCallerList = new Vector<>();
        yMainLooperCallerList.add(AsynchroCallback);
        // Message.obtain takes a pooled message; this variant fixes arg2 at 0.
        Message msg = Message.obtain(handlerMainThread(), what, arg, 0);
        msg.sendToTarget();
    }

    /**
     * 主线程异步任务
     */
    public static synchronized void doMainThreadAsynchronousJob(AsynchroCallback AsynchroCallback, int what, int arg1, int arg2) {
        if (yMainLooperCallerList == null)
            yMainLooperCallerList = new Vector<>();
        yMainLooperCallerList.add(AsynchroCallback);
        Message msg = Message.obtain(handlerMainThread(), what, arg1, arg2);
        msg.sendToTarget();
    }

    /**
     * 主线程异步任务
     */
    public static synchronized void doMainThreadAsynchronousJob(AsynchroCallback AsynchroCallback, int what, Object obj) {
        if (yMainLooperCallerList == null)
            yMainLooperCallerList = new Vector<>();
        yMainLooperCallerList.add(AsynchroCallback);
        // arg1 and arg2 arrive in the callback as 0.
        Message msg = Message.obtain(handlerMainThread(), what, obj);
        msg.sendToTarget();
    }

    /**
     * 主线程异步任务
     */
    public static synchronized void doMainThreadAsynchronousJob(AsynchroCallback AsynchroCallback, int what, int arg1, int arg2, Object obj) {
        if (yMainLooperCallerList == null)
            yMainLooperCallerList = new Vector<>();
        yMainLooperCallerList.add(AsynchroCallback);
        Message msg = Message.obtain(handlerMainThread(), what, arg1, arg2, obj);
        msg.sendToTarget();
    }

    /**
     * 用户线程消息
     */
    public static void doUserThreadAsynchronousJob(AsynchroCallback AsynchroCallback, int what) {
        if (yUserLooperCallerList == null)
            yUserLooperCallerList = new Vector<>();
        yUserLooperCallerList.add(AsynchroCallback);
        // sendEmptyMessage delivers arg1 and arg2 as 0 and obj as null.
        handlerUserThread().sendEmptyMessage(what);
    }

    /**
     * 用户线程消息
     */
    public static void doUserThreadAsynchronousJob(AsynchroCallback AsynchroCallback, int what, Object obj) {
        if (yUserLooperCallerList == null)
            yUserLooperCallerList = new Vector<>();
        yUserLooperCallerList.add(AsynchroCallback);
        Message msg = Message.obtain(handlerUserThread(), what, obj);
        msg.sendToTarget();
    }

    /**
     * 用户线程消息
     */
    public static void doUserThreadAsynchronousJob(AsynchroCallback AsynchroCallback, int what, int arg1, int arg2, Object obj) {
        if (yUserLooperCallerList == null)
            yUserLooperCallerList = new Vector<>();
        yUserLooperCallerList.add(AsynchroCallback);
        Message msg = Message.obtain(handlerUserThread(), what, arg1, arg2, obj);
        msg.sendToTarget();
    }

    @Override
    protected void finalize() {
        try {
            super.finalize();
            yUserLooper.quit();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
