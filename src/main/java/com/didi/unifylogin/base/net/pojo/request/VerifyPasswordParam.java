package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import java.io.Serializable;

/**
 * Checks the signed-in account's password.
 */
public class VerifyPasswordParam extends BaseParam implements Serializable {
    private String cell;
    private String token;
    private int encrypt;
    private String password;

    public VerifyPasswordParam(Context context, int scene) {
        super(context, scene);
    }

    public VerifyPasswordParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public VerifyPasswordParam setToken(String token) {
        this.token = token;
        return this;
    }

    public VerifyPasswordParam setEncrypt(int encrypt) {
        this.encrypt = encrypt;
        return this;
    }

    public VerifyPasswordParam setPassword(String password) {
        this.password = password;
        return this;
    }
}
