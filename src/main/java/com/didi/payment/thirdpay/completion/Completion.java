package com.didi.payment.thirdpay.completion;

public class Completion {
}
