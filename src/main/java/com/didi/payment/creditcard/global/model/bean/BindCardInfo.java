package com.didi.payment.creditcard.global.model.bean;

public class BindCardInfo {
    public String notice_msg;
    public int ocr_flag;
    public int ocr_verify_flag;
    public String validator_name;
}
