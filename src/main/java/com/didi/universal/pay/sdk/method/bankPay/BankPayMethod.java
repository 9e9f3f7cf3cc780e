package com.didi.universal.pay.sdk.method.bankPay;

public class BankPayMethod {
}
