package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

import java.io.Serializable;

/**
 * Binds or unbinds a third-party account (auth_type "bind"/"unbind").
 */
public class AuthParam extends BaseParam implements Serializable {
    private String channel;
    private String password;
    private String ticket;
    private String auth_type;

    public AuthParam(Context context, int scene) {
        super(context, scene);
    }

    public AuthParam(Context context, LoginScene scene) {
        super(context, scene.getSceneNum());
    }

    public AuthParam setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public AuthParam setPassword(String password) {
        this.password = password;
        return this;
    }

    public AuthParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }

    public AuthParam setAuthType(String auth_type) {
        this.auth_type = auth_type;
        return this;
    }
}
