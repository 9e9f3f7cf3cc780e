package com.weltetor.nova.pospay;

public interface PosPayCallback {
}
