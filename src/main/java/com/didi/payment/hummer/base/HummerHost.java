package com.didi.payment.hummer.base;

public interface HummerHost {
}
