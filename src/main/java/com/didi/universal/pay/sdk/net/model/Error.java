package com.didi.universal.pay.sdk.net.model;

/** An error the cashier server or the pay flow reports: its code and message. */
public class Error {
    public int code;
    public String msg;

    public Error() {
    }

    public Error(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
