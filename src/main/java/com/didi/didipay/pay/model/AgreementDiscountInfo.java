package com.didi.didipay.pay.model;

public class AgreementDiscountInfo {
}
