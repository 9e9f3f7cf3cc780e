package com.didi.payment.creditcard.china.model.bean;

public class SignConfig {
    public String notice_msg;
    public int ocr_flag;
    public int ocr_verify_flag;
    public String safe_tips;
    public String top_tips_msg;
    public String validator_name;
    public String vendor_type;
}
