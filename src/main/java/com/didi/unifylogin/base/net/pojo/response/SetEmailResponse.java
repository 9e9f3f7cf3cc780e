package com.didi.unifylogin.base.net.pojo.response;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply to an e-mail change, with the e-mail now bound.
 */
public class SetEmailResponse extends BaseResponse implements Serializable {
    public String email;
    @SerializedName("promo_config")
    public JsonObject promoConfig;
}
