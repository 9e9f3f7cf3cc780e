package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import java.io.Serializable;

/**
 * Asks the account's status in every business line.
 */
public class GetAllBizStatusParam extends BaseParam implements Serializable {
    private String token;

    public GetAllBizStatusParam(Context context, int scene) {
        super(context, scene);
    }

    public GetAllBizStatusParam setToken(String token) {
        this.token = token;
        return this;
    }
}
