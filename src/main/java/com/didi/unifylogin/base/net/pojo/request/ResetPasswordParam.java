package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

import java.io.Serializable;

/**
 * Changes the password: old and new one.
 */
public class ResetPasswordParam extends BaseParam implements Serializable {
    private String cell;
    private String token;
    private String password;
    private String new_password;
    private int encrypt_type;

    public ResetPasswordParam(Context context, int scene) {
        super(context, scene);
    }

    public ResetPasswordParam(Context context, LoginScene scene) {
        super(context, scene.getSceneNum());
    }

    public ResetPasswordParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public ResetPasswordParam setToken(String token) {
        this.token = token;
        return this;
    }

    public ResetPasswordParam setPassword(String password) {
        this.password = password;
        return this;
    }

    public ResetPasswordParam setNewPassword(String new_password) {
        this.new_password = new_password;
        return this;
    }

    public ResetPasswordParam setEncryptType(int encrypt_type) {
        this.encrypt_type = encrypt_type;
        return this;
    }
}
