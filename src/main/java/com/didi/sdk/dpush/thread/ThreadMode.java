package com.didi.sdk.dpush.thread;

/**
 * The thread a PushListener wants its data on.
 */
public enum ThreadMode {
    MAIN, ASYNC, BACKGROUND
}
