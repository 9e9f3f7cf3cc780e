package com.didi.unifylogin.base.net.pojo.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply to a face sign-in; session and access token when a further check is needed.
 */
public class SignInByFaceResponse extends BaseLoginSuccessResponse implements Serializable {
    @SerializedName("session_id")
    public String sessionId;
    @SerializedName("access_token")
    public String accessToken;
}
