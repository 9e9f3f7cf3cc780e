package com.didi.api.callback;

/**
 * Result of a unified-cashier pay started through UniversalPayAPI.
 */
public interface PayCallback {
    void onSuccess();

    void onFailure();
}
