package com.didi.pay.model;

public class PayResponse {
    public String code;
    public String data;
    public String message;
}
