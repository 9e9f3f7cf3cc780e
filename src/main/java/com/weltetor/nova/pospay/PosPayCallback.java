package com.weltetor.nova.pospay;

public interface PosPayCallback {
    void onSuccess();
    void onCancel();
}
