/*
 * Runs callbacks on the Android main thread or on one shared background HandlerThread. Each
 * doXxxAsynchronousJob call appends the callback to a static queue and sends a message to the
 * matching Handler. When that message is handled, the handler removes the oldest queued callback
 * and calls it with the message's what, arg1, arg2 and obj. Callbacks are therefore matched to
 * messages by arrival order, not by msgId, which only travels through as the first argument. The
 * background thread and its handler are created lazily and are recreated if the thread has
 * stopped.
 */
package com.dorvirix.push.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.Vector;

public class AsynchronousHandler {
    private static Handler yGHandlerMainThread;
    private static Handler yGHandlerUserThread;
    private static HandlerThread yHandlerThread;
    /**
     * First-in, first-out queues of pending callbacks, one per target thread; Vector synchronizes
     * each add and remove on the list itself.
     */
    private static Vector<AsynchroCallback> yMainLooperCallerList;
    private static Vector<AsynchroCallback> yUserLooperCallerList;
    private static Looper yUserLooper;

    public static Handler handlerMainThread() {
        if (yGHandlerMainThread == null) {
            // Built on first use around the main looper; exceptions thrown by a callback here are
            // not caught.
            yGHandlerMainThread = new Handler(Looper.getMainLooper()) {
                public void handleMessage(Message msg) {
                    // An empty queue makes the message a no-op, and a queued null callback is
                    // consumed and skipped.
                    if (AsynchronousHandler.yMainLooperCallerList != null && AsynchronousHandler.yMainLooperCallerList.size() > 0) {
                        AsynchroCallback callback = (AsynchroCallback) AsynchronousHandler.yMainLooperCallerList.remove(0);
                        if (callback != null) {
                            callback.run(msg.what, msg.arg1, msg.arg2, msg.obj);
                        }
                    }
                }
            };
        }
        return yGHandlerMainThread;
    }

    public static synchronized Handler handlerUserThread() {
        // Synchronized so that concurrent first calls build a single thread; a dead thread causes
        // a fresh thread, looper and handler to be built.
        if (yGHandlerUserThread == null || yHandlerThread == null || !yHandlerThread.isAlive()) {
            yHandlerThread = new HandlerThread("yiGlobalThreadHandler");
            yHandlerThread.start();
            yUserLooper = yHandlerThread.getLooper();
            yGHandlerUserThread = new Handler(yUserLooper) {
                public void handleMessage(Message msg) {
                    // Exceptions from a callback are printed and swallowed, so the background
                    // looper keeps processing later jobs.
                    try {
                        if (AsynchronousHandler.yUserLooperCallerList != null && AsynchronousHandler.yUserLooperCallerList.size() > 0) {
                            AsynchroCallback callback = (AsynchroCallback) AsynchronousHandler.yUserLooperCallerList.remove(0);
                            if (callback != null) {
                                callback.run(msg.what, msg.arg1, msg.arg2, msg.obj);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
        }
        return yGHandlerUserThread;
    }

    /**
     * Only the message id is set, so the callback receives 0, 0 and null for arg1, arg2 and obj.
     */
    public static void doMainThreadAsynchronousJob(AsynchroCallback callback, int msgId) {
        if (yMainLooperCallerList == null) {
            yMainLooperCallerList = new Vector();
        }
        yMainLooperCallerList.add(callback);
        handlerMainThread().sendEmptyMessage(msgId);
    }

    /**
     * The single int goes in arg1, and arg2 is 0.
     */
    public static void doMainThreadAsynchronousJob(AsynchroCallback callback, int msgId, int arg) {
        if (yMainLooperCallerList == null) {
            yMainLooperCallerList = new Vector();
        }
        yMainLooperCallerList.add(callback);
        Message.obtain(handlerMainThread(), msgId, arg, 0).sendToTarget();
    }

    public static void doMainThreadAsynchronousJob(AsynchroCallback callback, int msgId, int arg1, int arg2) {
        if (yMainLooperCallerList == null) {
            yMainLooperCallerList = new Vector();
        }
        yMainLooperCallerList.add(callback);
        Message.obtain(handlerMainThread(), msgId, arg1, arg2).sendToTarget();
    }

    /**
     * obtain(handler, what, obj) leaves arg1 and arg2 at 0.
     */
    public static void doMainThreadAsynchronousJob(AsynchroCallback callback, int msgId, Object obj) {
        if (yMainLooperCallerList == null) {
            yMainLooperCallerList = new Vector();
        }
        yMainLooperCallerList.add(callback);
        Message.obtain(handlerMainThread(), msgId, obj).sendToTarget();
    }

    public static void doMainThreadAsynchronousJob(AsynchroCallback callback, int msgId, int arg1, int arg2, Object obj) {
        if (yMainLooperCallerList == null) {
            yMainLooperCallerList = new Vector();
        }
        yMainLooperCallerList.add(callback);
        Message.obtain(handlerMainThread(), msgId, arg1, arg2, obj).sendToTarget();
    }

    /**
     * The user-thread variants are synchronized on the class, which also guards handlerUserThread;
     * the main-thread variants are not synchronized.
     */
    public static synchronized void doUserThreadAsynchronousJob(AsynchroCallback callback, int msgId) {
        if (yUserLooperCallerList == null) {
            yUserLooperCallerList = new Vector<>();
        }
        yUserLooperCallerList.add(callback);
        handlerUserThread().sendEmptyMessage(msgId);
    }

    public static synchronized void doUserThreadAsynchronousJob(AsynchroCallback callback, int msgId, Object obj) {
        if (yUserLooperCallerList == null) {
            yUserLooperCallerList = new Vector<>();
        }
        yUserLooperCallerList.add(callback);
        Message.obtain(handlerUserThread(), msgId, obj).sendToTarget();
    }

    public static synchronized void doUserThreadAsynchronousJob(AsynchroCallback callback, int msgId, int arg1, int arg2, Object obj) {
        if (yUserLooperCallerList == null) {
            yUserLooperCallerList = new Vector<>();
        }
        yUserLooperCallerList.add(callback);
        Message.obtain(handlerUserThread(), msgId, arg1, arg2, obj).sendToTarget();
    }

    /**
     * Quits the shared background looper when an instance is finalized; once that thread has
     * ended, the isAlive check in handlerUserThread makes the next job start a new thread.
     */
    protected void finalize() {
        try {
            super.finalize();
            yUserLooper.quit();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the message's what, arg1, arg2 and obj, in that order.
     */
    public interface AsynchroCallback {
        void run(int i, int argc1, int argc2, Object obj);
    }
}
