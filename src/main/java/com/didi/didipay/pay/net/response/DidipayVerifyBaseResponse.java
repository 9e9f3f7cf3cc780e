/*
 * Response shape whose success test is errno equal to 0.
 */
package com.didi.didipay.pay.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

public class DidipayVerifyBaseResponse implements Serializable {

    @SerializedName("errno")
    public int         errno                = -1;
    @SerializedName("errmsg")
    public String      errmsg;
    @SerializedName("data")
    public JSONObject data;

    public boolean isSuccess() {
        return errno == 0;
    }

}
