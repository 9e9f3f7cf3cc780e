package com.didi.payment.creditcard.base.encrypt;

public class EncryptUtil {
}
