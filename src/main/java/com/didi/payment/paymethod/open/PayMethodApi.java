package com.didi.payment.paymethod.open;

public class PayMethodApi {
}
