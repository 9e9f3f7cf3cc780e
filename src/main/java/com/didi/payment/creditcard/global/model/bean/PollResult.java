package com.didi.payment.creditcard.global.model.bean;

public class PollResult {
    public boolean errNo;
    public String hint_msg;
    public String sign_status;
}
