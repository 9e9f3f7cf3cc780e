package com.didi.unifylogin.base.net.pojo.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of every sign-in call: the session ticket and the account it belongs to.
 */
public class BaseLoginSuccessResponse extends BaseResponse implements Serializable {
    public String ticket;
    public long uid;
    public int role;
    public String cell;
    public int usertype;
    @SerializedName("country_id")
    public int countryId;

    /** The sign-in data the session keeps (this reply itself). */
    public BaseLoginSuccessResponse getLoginInfo() {
        return this;
    }

    public BaseLoginSuccessResponse getUserInfo() {
        return this;
    }
}
