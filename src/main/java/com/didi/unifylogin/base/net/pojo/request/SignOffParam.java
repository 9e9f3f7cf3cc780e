package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import java.io.Serializable;

/**
 * Signs the account out on the server.
 */
public class SignOffParam extends BaseParam implements Serializable {
    private String token;
    private String reason;

    public SignOffParam(Context context, int scene) {
        super(context, scene);
    }

    public SignOffParam setToken(String token) {
        this.token = token;
        return this;
    }

    public SignOffParam setReason(String reason) {
        this.reason = reason;
        return this;
    }
}
