package com.didi.didipay.pay.model;

public class DidipayCtrlInfo {
    public String display_message;
    public boolean has_pay_password;
    public String is_need_refresh_key;
    public String is_pay_password_locked;
    public String set_password_url;
}
