package com.didi.payment.thirdpay.util;

public class SingletonFactory {
}
