/*
 * Gson response for a virtual phone lookup, holding under "data" the callee's number, virtual flag
 * and bind data, plus the caller's counterparts.
 */
package com.didichuxing.driver.orderflow.common.net.model;

import com.google.gson.annotations.SerializedName;
import com.garvidor.didi.tnet.NBaseResponse;

import java.io.Serializable;

public class NGetVirtualPhoneResponse extends NBaseResponse implements Serializable {
    @SerializedName("data")
    public VirtualPhoneData mData;

    /**
     * Fields come in pairs, one set per side: phone, is_virtual and drvBindData for the callee,
     * and the caller_-prefixed keys for the caller.
     */
    public static class VirtualPhoneData implements Serializable {
        @SerializedName("is_virtual")
        public int mIsVirtual;
        @SerializedName("phone")
        public String mPhone;
        @SerializedName("caller_phone")
        public String mCallerPhone;
        @SerializedName("caller_drvBindData")
        public String mCallerDrvBindData;
        @SerializedName("caller_is_virtual")
        public int mCallerIsVirtual;
        //支持透传数据格式
        @SerializedName("drvBindData")
        public String mDrvBindData;
    }
}
