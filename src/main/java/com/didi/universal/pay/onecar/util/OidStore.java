package com.didi.universal.pay.onecar.util;

public class OidStore {
    public static boolean getInstance() { return false; }
}
