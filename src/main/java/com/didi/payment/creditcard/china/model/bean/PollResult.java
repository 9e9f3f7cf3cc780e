package com.didi.payment.creditcard.china.model.bean;

public class PollResult {
    public int errNo;
    public String hintMsg;
    public int status;
}
