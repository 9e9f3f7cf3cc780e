/*
 * Base for all pay methods: invokeMethod maps an action number to one of seven protected hooks,
 * first wrapping the caller's PayResponseCallback in a PayResultCallback. Subclasses override only
 * the hooks their channel supports; the others log a warning and report a fixed code at once.
 * payType and context are set once at construction and read by the subclasses.
 */
package com.didi.pay.method;

import android.content.Context;

import com.didi.pay.model.PayResponse;
import com.didi.payment.base.log.PayLogger;

import java.util.Map;

public class PayMethod2 {

    protected Context context;
    protected int payType;

    public PayMethod2(int payType, Context context) {
        this.payType = payType;
        this.context = context;
    }

    /**
     * 根据 type 调用不同对应的子类方法
     *
     * @param type 调用子类方法类型
     * @param data 参数字典
     * @param callback 回调
     */
    public void invokeMethod(int type, Map<String, Object> data, PayResponseCallback callback) {
        // Types 5 and 10 both start doPay; any unlisted number does nothing, and no callback
        // fires.
        switch (type) {
            case 0:
                bindCard(data, wrapCallback(callback));
                break;
            case 5:
            case 10:
                doPay(data, wrapCallback(callback));
                break;
            case 2:
                doSign(data, wrapCallback(callback));
                break;
            case 9:
                verify(data, wrapCallback(callback));
                break;
            case 11:
                open(data, wrapCallback(callback));
                break;
            case 12:
                upgrade(data, wrapCallback(callback));
                break;
            case 8:
                unLimit(data, wrapCallback(callback));
                break;
            default:
                break;
        }
    }

    /**
     * Each call builds a fresh adapter that tolerates a null callback, so hooks can call onResult
     * without checking for null.
     */
    private PayResultCallback wrapCallback(final PayResponseCallback callback) {
        return new PayResultCallback() {
            @Override
            public void onResult(int code, String msg, Map<String, Object> data) {
                // Copies code, msg and data unchanged; for example, onResult(2, null, null)
                // becomes a PayResponse with code 2.
                PayResponse response = new PayResponse();
                response.code = code;
                response.message = msg;
                response.data = data;
                if (callback != null) {
                    callback.onResponse(response);
                }
            }
        };
    }

    /**
     * 如果一个支付需要支持以下某个方法，子类必须重写对应的方法
     * 绑卡
     */
    protected void bindCard(Map<String, Object> data, final PayResultCallback callback) {
        PayLogger.warn("HummerPay", "PayMethod", "default method [bindCard] invoked, call onResult direct.");
        // bindCard, doPay and unLimit default to code 0, while doSign, verify, open and upgrade
        // default to 1.
        callback.onResult(0, null, null);
    }

    /**
     * 发起支付
     */
    protected void doPay(Map<String, Object> data, final PayResultCallback callback) {
        PayLogger.warn("HummerPay", "PayMethod", "default method [doPay] invoked, call onResult direct.");
        callback.onResult(0, null, null);
    }

    /**
     * 签约
     */
    protected void doSign(Map<String, Object> data, final PayResultCallback callback) {
        PayLogger.warn("HummerPay", "PayMethod", "default method [doSign] invoked, call onResult direct.");
        callback.onResult(1, null, null);
    }

    /**
     * 验证密码
     */
    protected void verify(Map<String, Object> data, final PayResultCallback callback) {
        PayLogger.warn("HummerPay", "PayMethod", "default method [verify] invoked, call onResult direct.");
        callback.onResult(1, null, null);
    }

    /**
     * 打开页面
     */
    protected void open(Map<String, Object> data, final PayResultCallback callback) {
        PayLogger.warn("HummerPay", "PayMethod", "default method [open] invoked, call onResult direct.");
        callback.onResult(1, null, null);
    }

    /**
     * 实名认证
     */
    protected void upgrade(Map<String, Object> data, final PayResultCallback callback) {
        PayLogger.warn("HummerPay", "PayMethod", "default method [upgrade] invoked, call onResult direct.");
        callback.onResult(1, null, null);
    }

    /**
     * 跳转到企业支付
     */
    protected void unLimit(Map<String, Object> data, final PayResultCallback callback){
        PayLogger.warn("HummerPay", "PayMethod", "default method [unLimit] invoked, call onResult direct.");
        callback.onResult(0,null,null);
    }
}
