package com.didi.payment.paymethod.util;

public class UrlHelper {
}
