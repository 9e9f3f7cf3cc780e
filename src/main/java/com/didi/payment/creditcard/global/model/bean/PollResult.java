package com.didi.payment.creditcard.global.model.bean;

public class PollResult {
    public int errNo;
    public String hint_msg;
    public int sign_status;
}
