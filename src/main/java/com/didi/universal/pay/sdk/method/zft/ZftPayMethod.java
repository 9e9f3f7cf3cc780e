package com.didi.universal.pay.sdk.method.zft;

public class ZftPayMethod {
}
