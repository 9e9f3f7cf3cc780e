package com.didi.didipay.pay.model.pay;

/**
 * Result codes of the cashier pages; the numbers are the ones the H5 pages send.
 */
public enum DDPSDKCode {
    DDPSDKCodeUnknow(0),
    DDPSDKCodeCancel(1),
    DDPSDKCodeSuccess(2),
    DDPSDKCodeFail(3);

    private final int code;

    DDPSDKCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
