package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import java.io.Serializable;

/**
 * A request that needs only the session token.
 */
public class SimpleParam extends BaseParam implements Serializable {
    private String token;

    public SimpleParam(Context context, int scene) {
        super(context, scene);
    }

    public SimpleParam setToken(String token) {
        this.token = token;
        return this;
    }
}
