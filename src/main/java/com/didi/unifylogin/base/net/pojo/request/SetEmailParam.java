package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import java.io.Serializable;

/**
 * Sets the account's e-mail.
 */
public class SetEmailParam extends BaseParam implements Serializable {
    private String ticket;
    private String email;
    private String email_code;
    private int subscription;
    private String source;

    public SetEmailParam(Context context, int scene) {
        super(context, scene);
    }

    public SetEmailParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }

    public SetEmailParam setEmail(String email) {
        this.email = email;
        return this;
    }

    public SetEmailParam setEmailCode(String email_code) {
        this.email_code = email_code;
        return this;
    }

    public SetEmailParam setSubscription(int subscription) {
        this.subscription = subscription;
        return this;
    }

    public SetEmailParam setSource(String source) {
        this.source = source;
        return this;
    }
}
