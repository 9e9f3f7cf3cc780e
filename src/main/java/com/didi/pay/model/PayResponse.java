package com.didi.pay.model;

import java.util.Map;

/**
 * What a pay method answers to the cashier script: a code, its message and the result data.
 */
public class PayResponse {
    public int code;
    public String message;
    public Map<String, Object> data;
}
