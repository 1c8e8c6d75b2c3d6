/*
 * Runs callbacks later, either on the Android main thread or on one shared background
 * HandlerThread. Each post call appends its callback to that thread's list and then sends a
 * Message whose what, arg1, arg2 and obj become the callback's arguments. When a handler receives
 * any message, it removes the head of its thread's list and runs it. Callbacks and messages are
 * therefore matched only by order, not by identity. The background thread, its looper and its
 * handler are built on first use, and built again whenever the thread is no longer alive.
 */
package com.dorvirix.common.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.Vector;

public class AsynchronousHandler {
    /**
     * Looper of the background thread, kept so that finalize can quit it.
     */
    private static Looper yUserLooper;
    private static HandlerThread yHandlerThread;
    /**
     * Pending background callbacks in post order; created lazily inside the synchronized
     * background post methods.
     */
    private static Vector<AsynchroCallback> yUserLooperCallerList;
    /**
     * Pending main-thread callbacks in post order; created here, although each main-thread post
     * still recreates it if it is null.
     */
    private static Vector<AsynchroCallback> yMainLooperCallerList = new Vector<>();

    public interface AsynchroCallback{
        /**
         * Receives the message's what value as HandlerStyle, then arg1, arg2 and obj; overloads
         * that don't take an argument deliver 0 for the ints and null for obj.
         */
        void run(int HandlerStyle,int arg1, int arg2, Object obj);
    }

    private static Handler yGHandlerMainThread;
    /**
     * Lazily builds one handler on the main looper. Every message it gets, whatever its what
     * value, consumes one callback from the head of the main list, and an empty list makes the
     * message a no-op.
     */
    public static Handler handlerMainThread(){
        if ( yGHandlerMainThread == null ){
            yGHandlerMainThread = new Handler(Looper.getMainLooper()){
                @Override
                public void handleMessage(Message msg) {
                    if ( yMainLooperCallerList != null && yMainLooperCallerList.size() > 0 ){
                        AsynchroCallback caller = yMainLooperCallerList.remove(0);
                        if ( caller != null ) {
                            caller.run(
                                    msg.what,
                                    msg.arg1,
                                    msg.arg2,
                                    msg.obj
                            );
                        }
                    }
                }
            };
        }
        return yGHandlerMainThread;
    }

    private static Handler yGHandlerUserThread;
    public static synchronized Handler handlerUserThread(){
        // Rebuilds the thread, looper and handler together when the handler is missing or the
        // thread has ended, for example after finalize quit its looper; being synchronized, two
        // callers can't start two threads at once.
        if ( yGHandlerUserThread == null || yHandlerThread == null || !yHandlerThread.isAlive() ){
            yHandlerThread = new HandlerThread("yiGlobalThreadHandler");
            yHandlerThread.start();
            // getLooper waits until the started thread has prepared its looper, so the handler
            // below is built on a ready looper.
            yUserLooper = yHandlerThread.getLooper();
            yGHandlerUserThread = new Handler(yUserLooper){
                @Override
                public void handleMessage(Message msg) {
                    // Catching here keeps a throwing callback from propagating out of
                    // handleMessage, so later queued callbacks still get their turn.
                    try {
                        if ( yUserLooperCallerList != null && yUserLooperCallerList.size() > 0 ){
                            AsynchroCallback caller = yUserLooperCallerList.remove(0);
                            if ( caller != null ) {
                                caller.run(
                                        msg.what,
                                        msg.arg1,
                                        msg.arg2,
                                        msg.obj
                                );
                            }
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
     * 主线程任務传递
     */
    public static void doMainThreadAsynchronousJob(AsynchroCallback caller,
                                                   int msgType){
        // The list is filled before the message is sent, so handleMessage finds
        // the callback when the message arrives.
        if ( yMainLooperCallerList == null )
            yMainLooperCallerList = new Vector<>();
        yMainLooperCallerList.add(caller);
        handlerMainThread().sendEmptyMessage(msgType);
    }

    public static void doMainThreadAsynchronousJob(AsynchroCallback caller,
                                                   int msgType,
                                                   int arg1){
        if ( yMainLooperCallerList == null )
            yMainLooperCallerList = new Vector<>();
        yMainLooperCallerList.add(caller);
        // arg2 is fixed at 0 and obj is left null, so the callback sees (msgType, arg1, 0, null).
        Message.obtain(
                handlerMainThread(),
                msgType,
                arg1,
                0
        ).sendToTarget();
    }

    public static void doMainThreadAsynchronousJob(AsynchroCallback caller,
                                                   int msgType,
                                                   int arg1,
                                                   int arg2){
        if ( yMainLooperCallerList == null )
            yMainLooperCallerList = new Vector<>();
        yMainLooperCallerList.add(caller);
        Message.obtain(
                handlerMainThread(),
                msgType,
                arg1,
                arg2).sendToTarget();
    }

    public static void doMainThreadAsynchronousJob(AsynchroCallback caller,
                                                   int msgType,
                                                   Object obj) {
        if (yMainLooperCallerList == null)
            yMainLooperCallerList = new Vector<>();
        yMainLooperCallerList.add(caller);
        // Both int arguments reach the callback as 0.
        Message.obtain(
                handlerMainThread(),
                msgType,
                obj).sendToTarget();
    }

    public static void doMainThreadAsynchronousJob(AsynchroCallback caller,
                                                   int msgType,
                                                   int arg1,
                                                   int arg2,
                                                   Object object) {
        if (yMainLooperCallerList == null)
            yMainLooperCallerList = new Vector<>();
        yMainLooperCallerList.add(caller);
        Message.obtain(
                handlerMainThread(),
                msgType,
                arg1,
                arg2,
                object).sendToTarget();
    }

    /**
     * Synchronized on the class, like handlerUserThread, so the add and the send of one background
     * post are not interleaved with another background post; the main-thread posts take no such
     * lock.
     */
    public static synchronized void doUserThreadAsynchronousJob(AsynchroCallback caller,
                                                   int msgType){
        if ( yUserLooperCallerList == null )
            yUserLooperCallerList = new Vector<>();
        yUserLooperCallerList.add(caller);
        handlerUserThread().sendEmptyMessage(msgType);
    }

    public static synchronized void doUserThreadAsynchronousJob(AsynchroCallback caller,
                                                   int msgType,
                                                   Object obj){
        if ( yUserLooperCallerList == null )
            yUserLooperCallerList = new Vector<>();
        yUserLooperCallerList.add(caller);
        Message.obtain(
                handlerUserThread(),
                msgType,
                obj).sendToTarget();
    }

    public static synchronized void doUserThreadAsynchronousJob(AsynchroCallback caller,
                                                   int msgType,
                                                   int arg1,
                                                   int arg2,
                                                   Object obj){
        if ( yUserLooperCallerList == null )
            yUserLooperCallerList = new Vector<>();
        yUserLooperCallerList.add(caller);
        Message.obtain(
                handlerUserThread(),
                msgType,
                arg1,
                arg2,
                obj).sendToTarget();
    }



    @Override
    protected void finalize() {
        try {
            super.finalize();
            // Quits the shared background looper when an instance is collected, and the next
            // background post then finds the thread no longer alive and builds a new one; if no
            // looper exists, the resulting exception is caught and printed.
            yUserLooper.quit();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
