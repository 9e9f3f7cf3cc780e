package com.didi.didipay.pay;

import com.didi.didipay.pay.model.pay.DDPSDKCode;

import java.util.Map;

/**
 * Result of a cashier page: the code, a message (or log id) and extra values.
 */
public interface DiDiPayCompleteCallBack {
    void onComplete(DDPSDKCode code, String message, Map extras);
}
