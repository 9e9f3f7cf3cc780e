package com.didi.payment.creditcard.base.util;

public class DigitExtractor {
}
