/*
 * Single callback that receives a new dialog height to apply.
 */
package com.didi.didipay.pay.listenter;

public interface ResetHeightCallback {
    void resetHeight(int dialogHeight);
}
