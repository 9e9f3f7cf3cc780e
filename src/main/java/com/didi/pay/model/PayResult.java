package com.didi.pay.model;

public class PayResult {
    public String result;
}
