/*
 * Callback that PosPayLauncher notifies with either success or cancellation of the payment screen.
 */
package com.weltetor.nova.pospay;

public interface PayResultCallback {
    void onSuccess();

    void onCancel();
}
