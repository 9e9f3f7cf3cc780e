package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import java.io.Serializable;

/**
 * Binds a new e-mail to the account.
 */
public class ResetEmailParam extends BaseParam implements Serializable {
    private String cell;
    private String code;
    private String new_email;
    private String token;
    private int code_type;

    public ResetEmailParam(Context context, int scene) {
        super(context, scene);
    }

    public ResetEmailParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public ResetEmailParam setCode(String code) {
        this.code = code;
        return this;
    }

    public ResetEmailParam setNewEmail(String new_email) {
        this.new_email = new_email;
        return this;
    }

    public ResetEmailParam setToken(String token) {
        this.token = token;
        return this;
    }

    public ResetEmailParam setCodeType(int code_type) {
        this.code_type = code_type;
        return this;
    }
}
