/*
 * Reports an outcome: onSuccess, or onFailure with a numeric status and a message.
 */
package com.didi.one.login.store;

public interface LoginResultCallback {
    void onSuccess();

    void onFailure(int status, String msg);
}
