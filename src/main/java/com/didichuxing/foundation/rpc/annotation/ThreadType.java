package com.didichuxing.foundation.rpc.annotation;

/**
 * The thread a callback runs on: the main (UI) thread or the worker thread that did the call.
 */
public enum ThreadType {
    MAIN,
    WORKER
}
