package com.didi.universal.pay.biz.hybird;

public class UniversalCouponsIntent extends com.didi.universal.pay.sdk.web.WebActivityIntent {
}
