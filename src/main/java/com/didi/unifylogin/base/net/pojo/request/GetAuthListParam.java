package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import java.io.Serializable;

/**
 * Asks which third-party accounts are bound.
 */
public class GetAuthListParam extends BaseParam implements Serializable {
    private String ticket;

    public GetAuthListParam(Context context, int scene) {
        super(context, scene);
    }

    public GetAuthListParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }
}
