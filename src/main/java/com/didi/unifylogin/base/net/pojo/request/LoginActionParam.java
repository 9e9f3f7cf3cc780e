package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import java.io.Serializable;

/**
 * Asks what the flow must still do after a sign-in (set password, name, ...).
 */
public class LoginActionParam extends BaseParam implements Serializable {
    private String cell;
    private int role;

    public LoginActionParam(Context context, int scene) {
        super(context, scene);
    }

    public LoginActionParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public LoginActionParam setRole(int role) {
        this.role = role;
        return this;
    }
}
