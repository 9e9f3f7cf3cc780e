package com.didi.payment.creditcard.global.model.bean;

public class PollResult {
}
