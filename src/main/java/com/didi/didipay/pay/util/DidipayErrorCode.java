/*
 * Integer result codes the payment flow compares against, grouped by outcome: success, payment
 * failure, system busy, password errors, timeouts, face authentication and amount limit. Three
 * codes share the system-busy meaning, so a check for that condition must match each of them.
 */
package com.didi.didipay.pay.util;

public class DidipayErrorCode {


    /**
     * 200 alone is named success; 201 has its own constant for an already-paid order, so a test
     * against SUCCESS alone treats 201 as a different outcome.
     */
    public static final int SUCCESS = 200;

    /**
     * 扫码普通订单，已支付
     */
    public static final int ORDER_PAID = 201;

    /**
     * 支付失败，需刷新状态
     */
    public static final int PAY_FAILED_NEED_REFRESH = 444;

    /**
     * 系统繁忙
     */
    public static final int ERROR_SYSTEM_BUSY_1 = 555;


    /**
     * 系统繁忙
     */
    public static final int ERROR_SYSTEM_BUSY_2 = 701;

    /**
     * 系统繁忙
     */
    public static final int ERROR_SYSTEM_BUSY_3 = 10003;

    /**
     * 普通订单支付失败
     */
    public static final int ORDER_PAY_FAILED = 700;


    /**
     * 余额不足
     */
    public static final int MONEY_NOT_ENOUGH = 607;


    /**
     * 支付密码错误码
     */
    public static final int ERROR_PWD = 800;
    /**
     * 支付密码错误次数太多，密码被锁
     */
    public static final int ERROR_PWD_FAILURE = 20002;
    /**
     * 支付密码错误次数频控
     */
    public static final int ERROR_PWD_CAPS = 70007;
    /**
     * 加密初始化失败
     */
    public static final int ERROR_KEY_EXPIRED = 70009;
    /**
     * 支付设置异常
     */
    public static final int ERROR_TOKEN_EXPIRED = 14002;
    /**
     * 查询超时
     */
    public static final int BIZ_QUERY_NO_RESULT = 511;
    public static final int ERROR_TIMEOUT_1 = 140202;

    public static final int ERROR_TIMEOU_2 = 190005;

    /**
     * 需要人脸认证的错误码
     */
    public static final int NEED_FACE_AUTH = 916;

    /**
     * 超过限额的错误码
     */
    public static final int OVER_PAY_AMOUNT_LIMIT = 917;

}
