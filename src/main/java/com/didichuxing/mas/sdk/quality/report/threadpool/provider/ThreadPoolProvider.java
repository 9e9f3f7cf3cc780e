/*
 * Creates executors lazily through the subclass's createPool and caches them in one static map
 * shared by every provider instance. Two providers with the same pool type and name therefore get
 * the same executor. setPoolName must be called before getPool for the name to affect the lookup
 * key; it returns this for chaining.
 */
package com.didichuxing.mas.sdk.quality.report.threadpool.provider;

import com.didichuxing.mas.sdk.quality.report.threadpool.ThreadPoolType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * Thread pool provider base class; pools are created once and cached by type and name.
 */
public abstract class ThreadPoolProvider<T extends ExecutorService> {
    /**
     * Static, so entries outlive provider instances and are shared across all subclasses.
     */
    protected static Map<String, ExecutorService> pools = new ConcurrentHashMap<String, ExecutorService>();
    protected ExecutorService pool = null;

    protected String poolName = "default";

    protected abstract T createPool();

    protected abstract ThreadPoolType getPoolType();

    public ExecutorService getPool() {
        String key = "OMG_" + getPoolType() + "_" + poolName;
        if (pools.get(key) != null) {
            pool = pools.get(key);
        } else {
            pool = createPool();
            pools.put(key, pool);
        }
        return pool;
    }

    public ThreadPoolProvider<T> setPoolName(String pool) {

        // A null or empty name is ignored and the previous name stays, which starts as "default".
        if (pool != null && pool.length() > 0) {
            this.poolName = pool;
        }

        return this;
    }
}
