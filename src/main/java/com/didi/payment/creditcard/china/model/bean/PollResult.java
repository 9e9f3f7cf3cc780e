package com.didi.payment.creditcard.china.model.bean;

public class PollResult {
    public boolean errNo;
    public boolean hintMsg;
    public String status;
}
