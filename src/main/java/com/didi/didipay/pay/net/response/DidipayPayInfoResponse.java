package com.didi.didipay.pay.net.response;

public class DidipayPayInfoResponse {
    public boolean isSuccess() { return false; }
    public String error_code;
    public String error_msg;
    public String payInfo;
}
