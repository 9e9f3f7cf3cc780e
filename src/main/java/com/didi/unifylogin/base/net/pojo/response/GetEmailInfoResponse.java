package com.didi.unifylogin.base.net.pojo.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The account's e-mail and whether it is activated.
 */
public class GetEmailInfoResponse extends BaseResponse implements Serializable {
    public String email;
    @SerializedName("email_status")
    public int emailStatus;
    @SerializedName("activation_time")
    public String activationTime;
}
