package com.didi.universal.pay.sdk.method.model;

/**
 * Coupon status
 */
public class VoucherState {
    /**
     * support vch and have valid vch
     */
    public static final int HAVE_VOUCHER = 1;

    /**
     * support vch but have no valid vch
     */
    public static final int NO_VOUCHER = 3;

    /**
     * support vch and have vch but not use
     */
    public static final int NOT_USE_VOUCHER = 2;

    /**
     * vch not support for current payment channel
     */
    public static final int NOT_SUPPORT_VOUCHER = 4;

    /**
     * vch locked
     */
    public static final int LOCKED_VOUCHER = 5;
}
