package com.sdk.poibase.model;

import java.io.IOException;

/**
 * Result of a POI service call. The service reports through onResult/onError; a caller overrides
 * either those or onSuccess/onFailure, to which they pass by default.
 */
public interface RpcCallback<T> {

    default void onResult(T t) {
        onSuccess(t);
    }

    default void onError(IOException e) {
        onFailure(e);
    }

    default void onSuccess(T t) {
    }

    default void onFailure(IOException e) {
    }
}
