package com.didi.payment.creditcard.global.model;

public class CreditCardApi {
}
