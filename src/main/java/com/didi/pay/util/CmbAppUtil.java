package com.didi.pay.util;

public class CmbAppUtil {
}
