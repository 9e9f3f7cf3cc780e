/*
 * Supplies a scheduled executor from the static pool cache it inherits from ThreadPoolProvider,
 * under the same "OMG_" + type + "_" + name key format. Both getPool and createPool route to the
 * scheduled variants, so callers using the base-class API also get a ScheduledExecutorService. A
 * pool is built only when the key has no entry; later lookups with the same name reuse it.
 */
package com.didichuxing.mas.sdk.quality.report.threadpool.provider;

import com.didichuxing.mas.sdk.quality.report.threadpool.NamedThreadFactory;
import com.didichuxing.mas.sdk.quality.report.threadpool.ThreadPoolType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 调度线程池
 */
public class ScheduledThreadPoolProvider extends ThreadPoolProvider<ExecutorService> {
    /**
     * ScheduledThreadPool Size
     */
    private int threadCount = 1;
    /**
     * Holds whichever executor getScheduledPool returned last; every call reassigns it, and
     * nothing reads it as a cache.
     */
    protected ScheduledExecutorService scheduledPool = null;

    @Override
    protected ExecutorService createPool() {
        return createScheduledPool();
    }

    @Override
    public ExecutorService getPool() {
        return getScheduledPool();
    }

    protected ScheduledExecutorService createScheduledPool() {
        // threadCount stays 1 in this class, so all tasks scheduled through one key run one at a
        // time on a single named thread.
        return Executors.newScheduledThreadPool(threadCount, new NamedThreadFactory("Omega-Scheduled"));
    }

    @Override
    protected ThreadPoolType getPoolType() {
        return ThreadPoolType.SCHEDULED;
    }

    public ScheduledExecutorService getScheduledPool() {
        // The key must match the format built in ThreadPoolProvider.getPool, so both lookup paths
        // see the same cached entry.
        String key = "OMG_" + getPoolType() + "_" + poolName;
        if (pools.get(key) != null) {
            scheduledPool = (ScheduledExecutorService) pools.get(key);
        } else {
            scheduledPool = createScheduledPool();
            pools.put(key, scheduledPool);
        }
        return scheduledPool;
    }



}
