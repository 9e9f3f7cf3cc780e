/*
 * Extends the base error fields with the reply's data object, which Gson maps into a
 * DidipayResultInfo.
 */
package com.didi.didipay.pay.net.response;

import com.didi.didipay.pay.model.DidipayResultInfo;
import com.google.gson.annotations.SerializedName;

public class DidipayResultInfoResponse extends DidipayBaseResponse {
    @SerializedName(value = "data")
    private DidipayResultInfo resultInfo;

    public DidipayResultInfo getResultInfo() {
        return resultInfo;
    }
}
