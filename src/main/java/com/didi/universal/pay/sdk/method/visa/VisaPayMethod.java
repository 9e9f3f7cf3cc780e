package com.didi.universal.pay.sdk.method.visa;

public class VisaPayMethod {
}
