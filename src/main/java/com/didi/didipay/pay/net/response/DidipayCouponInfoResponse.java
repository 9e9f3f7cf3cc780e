package com.didi.didipay.pay.net.response;

public class DidipayCouponInfoResponse {
    public String couponInfo;
}
