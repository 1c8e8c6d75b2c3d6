/*
 * Runs callbacks later on either the main thread or one shared background HandlerThread by pairing
 * each queued callback with an Android Message. Each doXxxAsynchronousJob call appends the
 * callback to a per-thread FIFO list and sends one message. On each message the handler removes
 * the oldest callback and calls it with the message's what, arg1, arg2 and obj. Callbacks and
 * messages are matched only by order, so every enqueue must send exactly one message, and nothing
 * else may post messages to these handlers. The background thread and its handler are created
 * lazily and rebuilt if the thread is no longer alive.
 */
package com.dorvirix.common;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.Vector;

public class AsynchronousHandler {
    /**
     * Created on first use, bound to the main looper and shared by every main-thread job.
     */
    private static Handler yGHandlerMainThread;
    private static Handler yGHandlerUserThread;
    private static HandlerThread yHandlerThread;
    /**
     * FIFO of callbacks waiting for main-thread messages. Index 0 is the next one to run.
     */
    private static Vector<AsynchroCallback> yMainLooperCallerList = new Vector<>();
    /**
     * Same FIFO role for the background thread. It is created on the first background enqueue.
     */
    private static Vector<AsynchroCallback> yUserLooperCallerList;
    private static Looper yUserLooper;

    public static Handler handlerMainThread() {
        if (yGHandlerMainThread == null) {
            yGHandlerMainThread = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // A message that arrives while no callback is queued is dropped.
                    if (yMainLooperCallerList == null || yMainLooperCallerList.size() <= 0)
                        return;
                    // Pairs this message with the oldest queued callback. Because add and send
                    // happen together under the class lock, the n-th message sent meets the n-th
                    // callback added.
                    AsynchroCallback cb = yMainLooperCallerList.remove(0);
                    if (cb != null) {
                        cb.run(msg.what, msg.arg1, msg.arg2, msg.obj);
                    }
                }
            };
        }
        return yGHandlerMainThread;
    }

    public static synchronized Handler handlerUserThread() {
        // Rebuilds the thread, looper and handler when any of them is missing or the thread has
        // stopped. Otherwise the existing handler is reused.
        if ((yGHandlerUserThread == null) || (yHandlerThread == null) || (!yHandlerThread.isAlive())) {
            yHandlerThread = new HandlerThread("yiGlobalThreadHandler");
            yHandlerThread.start();
            // getLooper waits until the started thread has prepared its looper, so it has to
            // follow start().
            yUserLooper = yHandlerThread.getLooper();
            yGHandlerUserThread = new Handler(yUserLooper) {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        if (yUserLooperCallerList == null || yUserLooperCallerList.size() <= 0)
                            return;
                        AsynchroCallback cb = yUserLooperCallerList.remove(0);
                        if (cb != null) {
                            cb.run(msg.what, msg.arg1, msg.arg2, msg.obj);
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
     * Synchronized so the list add and the message send form one step relative to other enqueues.
     * This keeps list order equal to message order.
     */
    public static synchronized void doMainThreadAsynchronousJob(AsynchroCallback cb, int what) {
        if (yMainLooperCallerList == null) {
            yMainLooperCallerList = new Vector<>();
        }
        yMainLooperCallerList.add(cb);
        // sendEmptyMessage leaves arg1 and arg2 at 0 and obj null, so the callback receives (what,
        // 0, 0, null).
        handlerMainThread().sendEmptyMessage(what);
    }

    public static synchronized void doMainThreadAsynchronousJob(AsynchroCallback cb, int what, int arg1) {
        if (yMainLooperCallerList == null) {
            yMainLooperCallerList = new Vector<>();
        }
        yMainLooperCallerList.add(cb);
        // Message.obtain takes a pooled message targeted at the main handler. arg2 is fixed at 0
        // here.
        Message msg = Message.obtain(handlerMainThread(), what, arg1, 0);
        msg.sendToTarget();
    }

    public static synchronized void doMainThreadAsynchronousJob(AsynchroCallback cb, int what, int arg1, int arg2) {
        if (yMainLooperCallerList == null) {
            yMainLooperCallerList = new Vector<>();
        }
        yMainLooperCallerList.add(cb);
        Message msg = Message.obtain(handlerMainThread(), what, arg1, arg2);
        msg.sendToTarget();
    }

    public static synchronized void doMainThreadAsynchronousJob(AsynchroCallback cb, int what, Object obj) {
        if (yMainLooperCallerList == null) {
            yMainLooperCallerList = new Vector<>();
        }
        yMainLooperCallerList.add(cb);
        // With this form arg1 and arg2 stay 0 and only obj is carried.
        Message msg = Message.obtain(handlerMainThread(), what, obj);
        msg.sendToTarget();
    }

    public static synchronized void doMainThreadAsynchronousJob(AsynchroCallback cb, int what, int arg1, int arg2, Object obj) {
        if (yMainLooperCallerList == null) {
            yMainLooperCallerList = new Vector<>();
        }
        yMainLooperCallerList.add(cb);
        Message msg = Message.obtain(handlerMainThread(), what, arg1, arg2, obj);
        msg.sendToTarget();
    }

    public static synchronized void doUserThreadAsynchronousJob(AsynchroCallback cb, int what) {
        if (yUserLooperCallerList == null) {
            yUserLooperCallerList = new Vector<>();
        }
        yUserLooperCallerList.add(cb);
        // Same pairing as the main-thread variants, but the callback runs on the background
        // HandlerThread.
        handlerUserThread().sendEmptyMessage(what);
    }

    public static synchronized void doUserThreadAsynchronousJob(AsynchroCallback cb, int what, Object obj) {
        if (yUserLooperCallerList == null) {
            yUserLooperCallerList = new Vector<>();
        }
        yUserLooperCallerList.add(cb);
        Message msg = Message.obtain(handlerUserThread(), what, obj);
        msg.sendToTarget();
    }

 public static synchronized void doUserThreadAsynchronousJob(AsynchroCallback cb, int what, int arg1, int arg2, Object obj) {
        if (yUserLooperCallerList == null) {
            yUserLooperCallerList = new Vector<>();
        }
        yUserLooperCallerList.add(cb);
        Message msg = Message.obtain(handlerUserThread(), what, arg1, arg2, obj);
        msg.sendToTarget();
    }

    /**
     * Receives the fields of the message that triggered it. HttpClient implements this to get
     * results back on the main thread.
     */
    public interface AsynchroCallback {
        void run(int what, int arg1, int arg2, Object obj);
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
