package com.didi.payment.creditcard.china.model;

public class CardRequest {
}
