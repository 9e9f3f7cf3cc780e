package com.didi.payment.creditcard.china.model.bean;

public class PublicKeyInfo {
}
