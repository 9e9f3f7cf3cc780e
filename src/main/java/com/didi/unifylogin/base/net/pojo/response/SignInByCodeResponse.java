package com.didi.unifylogin.base.net.pojo.response;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply to an SMS-code sign-in.
 */
public class SignInByCodeResponse extends BaseLoginSuccessResponse implements Serializable {
    @SerializedName("verify_email_texts")
    public JsonObject verifyEmailTexts;
}
