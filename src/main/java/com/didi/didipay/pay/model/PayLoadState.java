package com.didi.didipay.pay.model;

public enum PayLoadState {
    NORMAL,
    LOADING;
}
