/*
 * Static holder of two shared thread pools, one for disk work and one for network work; the
 * private constructor keeps it from being instantiated.
 */
package com.dorvirix.mediation.sdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 执行器
 */
public class WorkExecutor {
    private WorkExecutor() {
    }

    /**
     * A ThreadPoolExecutor starts threads beyond its core size only when its queue is full, so
     * with this unbounded LinkedBlockingQueue disk tasks run on at most two threads and the rest
     * wait in order.
     */
    private final static ExecutorService DISK = new ThreadPoolExecutor(2
            , 4
            , 5
            , TimeUnit.SECONDS
            , new LinkedBlockingQueue<>()
            , new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {

        }
    });

    private final static ScheduledThreadPoolExecutor NETWORK = new ScheduledThreadPoolExecutor(5);

    static {
        NETWORK.setMaximumPoolSize(20);
        NETWORK.setKeepAliveTime(60, TimeUnit.SECONDS);
        NETWORK.setRejectedExecutionHandler(new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {

            }
        });
    }

    public static void executeDisk(Runnable r) {
        DISK.execute(r);
    }

    public static void executeNetwork(Runnable r) {
        NETWORK.execute(r);
    }
}
