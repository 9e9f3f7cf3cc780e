package com.didi.universal.pay.sdk.model;

/**
 * What a third-party pay app (or the in-app cashier) answered.
 */
public enum ThirdPayResult {
    PAY_SUCCESS,
    PAY_FAIL,
    PAY_CANCEL,
    PAY_UNKNOW,
    NOT_SUPPORT
}
