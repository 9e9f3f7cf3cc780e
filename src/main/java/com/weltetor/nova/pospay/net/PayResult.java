package com.weltetor.nova.pospay.net;

public class PayResult {
    public boolean data;
}
