package com.didi.didipay.pay.view.password;

public class PsdUtil {
}
