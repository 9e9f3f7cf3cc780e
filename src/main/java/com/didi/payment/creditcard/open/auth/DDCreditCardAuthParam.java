package com.didi.payment.creditcard.open.auth;

public class DDCreditCardAuthParam {
}
