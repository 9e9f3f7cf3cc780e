package com.didi.universal.pay.onecar.util;

public class OidStore {
}
