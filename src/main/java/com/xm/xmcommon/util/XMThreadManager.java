/*
 * Runs SDK background work on one shared executor. The executor is created lazily as a cached pool
 * unless setExecutorService has supplied one first.
 */
package com.xm.xmcommon.util;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 线程管理类
 */
public class XMThreadManager {
    private static ExecutorService sExecutorService;

    public static void execute(Runnable runnable) {
        getExecutorService().execute(runnable);
    }


    public static synchronized ExecutorService getExecutorService() {
        if (sExecutorService == null) {
            // A cached pool starts a new thread whenever none is idle and reuses idle ones. Every
            // thread gets the same name.
            sExecutorService = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(@NonNull Runnable r) {
                    Thread thread = new Thread(r, "xm_sdk_thread");
                    // Non-daemon, so running tasks keep the JVM alive.
                    thread.setDaemon(false);
                    return thread;
                }
            });
        }
        return sExecutorService;
    }

    /**
     * Null is ignored. Replacing the executor does not shut down the one it replaces.
     */
    public static synchronized void setExecutorService(ExecutorService executorService) {
        if (executorService != null) {
            sExecutorService = executorService;
        }
    }
}
