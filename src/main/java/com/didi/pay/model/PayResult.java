package com.didi.pay.model;

public class PayResult {
}
