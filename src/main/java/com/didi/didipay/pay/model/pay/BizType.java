package com.didi.didipay.pay.model.pay;

/**
 * What the password component is opened for.
 */
public enum BizType {
    VERIFY
}
