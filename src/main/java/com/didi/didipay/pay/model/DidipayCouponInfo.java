package com.didi.didipay.pay.model;

public class DidipayCouponInfo {
    public boolean discount_list;
    public boolean is_last_page;
}
