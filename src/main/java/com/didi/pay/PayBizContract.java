/*
 * Lets a caller receive a payment's outcome as success, cancel or error.
 */
package com.didi.pay;

public interface PayBizContract {

    void setCallback(PayCallback callback);

    interface PayCallback {
        void onSuccess();

        void onCancel();

        void onError(int code, String msg);
    }
}
