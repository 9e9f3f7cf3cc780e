package com.didichuxing.mas.sdk.quality.report.threadpool;

/**
 * Kinds of pools the providers make.
 */
public enum ThreadPoolType {
    SINGLE,
    FIXED,
    CACHED,
    SCHEDULED
}
