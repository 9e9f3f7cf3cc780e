/*
 * Holds an integer payment result code and the listener that receives it.
 */
package com.didichuxing.driver.sdk.pay;

public abstract class PayResultBase<T> {
    public static class PayResult2 {
        public int code;

        public PayResult2(int code) {
            this.code = code;
        }
    }

    public interface PayResultListener {
        void onPayResult(PayResult2 result);
    }
}
