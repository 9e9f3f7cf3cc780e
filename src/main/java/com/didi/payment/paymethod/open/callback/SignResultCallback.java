package com.didi.payment.paymethod.open.callback;

/**
 * 结果返回
 */
public interface SignResultCallback {

    /**
     * 签约状态结果
     *
     * @param errno    错误码
     * @param error    错误描述
     * @param errData  扩展信息
     */
    void onResult(int errno, String error, String errData);
}
