/*
 * Provides one shared thread pool, created on the first getInstance through a holder class whose
 * initialization the JVM runs only once.
 */
package com.dorvirix.common.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolUtil {

    private static class SingletonClassInstance {
        private static final ThreadPoolUtil instance = new ThreadPoolUtil();
    }

    public static ThreadPoolUtil getInstance() {
        return ThreadPoolUtil.SingletonClassInstance.instance;
    }


    private final ThreadPoolExecutor mExecutor;

    private ThreadPoolUtil() {
        // Runs up to 8 core threads, then queues up to 256 (1 << 8) tasks, then grows to 16
        // threads, and the extra threads end after 24 idle seconds. Once 16 threads are busy and
        // 256 tasks wait, the empty handler drops each new task without an error.
        mExecutor = new ThreadPoolExecutor(8, 16,
                24, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(1 << 8),
                Executors.defaultThreadFactory(), (r, executor) -> {

        });
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }

    public void remove(Runnable runnable) {
        mExecutor.remove(runnable);
    }


}
