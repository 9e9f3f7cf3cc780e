/*
 * Receives integer status updates through onProgress and a typed result through onResult.
 */
package com.didi.sdk.store;

public interface ResultCallback2<T> {
    public void onProgress(int status);
    public void onResult(T result);
}
