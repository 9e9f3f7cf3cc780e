package com.didi.payment.creditcard.global.model.bean;

public class BindCardInfo {
    public String notice_msg;
    public String ocr_flag;
    public String ocr_verify_flag;
    public String validator_name;
}
