package com.didi.universal.pay.sdk.model;

public class ThirdPayResult {
}
