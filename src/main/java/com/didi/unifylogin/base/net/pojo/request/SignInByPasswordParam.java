package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.google.gson.JsonArray;

import java.io.Serializable;

/**
 * Signs in with a password.
 */
public class SignInByPasswordParam extends SignInBaseParam implements Serializable {
    private String cell;
    private int encrypt;
    private String password;
    private JsonArray roles;

    public SignInByPasswordParam(Context context, int scene) {
        super(context, scene);
    }

    public SignInByPasswordParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public SignInByPasswordParam setEncrypt(int encrypt) {
        this.encrypt = encrypt;
        return this;
    }

    public SignInByPasswordParam setPassword(String password) {
        this.password = password;
        return this;
    }

    public SignInByPasswordParam setRoles(JsonArray roles) {
        this.roles = roles;
        return this;
    }
}
