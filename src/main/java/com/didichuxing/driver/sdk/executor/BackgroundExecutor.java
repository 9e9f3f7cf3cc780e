/*
 * Runs background Runnables on one process-wide thread pool reached through a lazily created
 * singleton.
 */
package com.didichuxing.driver.sdk.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BackgroundExecutor {
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Upper bound on threads, twice the core count plus one: 9 on a 4-core device.
     */
    private static final int maxPoolSize = (cpuCount << 1) + 1;
    /**
     * A task the pool refuses runs synchronously on the thread that called execute.
     */
    private static final RejectedExecutionHandler rejectHandler = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            r.run();
        }
    };
    /**
     * With no core threads, idle threads end after 30 seconds; the deque has no capacity limit.
     */
    private static final ExecutorService executor = new ThreadPoolExecutor(0,
            maxPoolSize, 30, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), rejectHandler);

    private static final class BackgroundExecutorHolder {
        static final BackgroundExecutor INSTANCE = new BackgroundExecutor();
    }

    public static BackgroundExecutor getInstance() {
        return BackgroundExecutorHolder.INSTANCE;
    }

    private BackgroundExecutor() {
    }

    public void execute(Runnable command) {
        executor.execute(command);
    }
}
