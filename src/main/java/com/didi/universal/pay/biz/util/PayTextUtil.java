package com.didi.universal.pay.biz.util;

public class PayTextUtil {
}
