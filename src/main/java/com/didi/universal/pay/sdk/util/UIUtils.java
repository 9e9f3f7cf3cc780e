package com.didi.universal.pay.sdk.util;

public class UIUtils {
}
