package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import java.io.Serializable;

/**
 * Sets a password for a signed-in account.
 */
public class SetPasswordParam extends BaseParam implements Serializable {
    private String token;
    private String cell;
    private String password;
    private int encrypt_type;
    private int encrypt;

    public SetPasswordParam(Context context, int scene) {
        super(context, scene);
    }

    public SetPasswordParam setToken(String token) {
        this.token = token;
        return this;
    }

    public SetPasswordParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public SetPasswordParam setPassword(String password) {
        this.password = password;
        return this;
    }

    public SetPasswordParam setEncryptType(int encrypt_type) {
        this.encrypt_type = encrypt_type;
        return this;
    }

    public SetPasswordParam setEncrypt(int encrypt) {
        this.encrypt = encrypt;
        return this;
    }
}
