package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.google.gson.JsonArray;

import java.io.Serializable;

/**
 * Resets a forgotten password once the phone, e-mail or id check has passed.
 */
public class ForgetPasswordParam extends BaseSensitiveParam implements Serializable {
    private String cell;
    private String code;
    private int country_id;
    private String email;
    private String id_name;
    private String id_number;
    private int id_type;
    private String token;
    private int encrypt_type;
    private String password;
    private JsonArray roles;

    public ForgetPasswordParam(Context context, int scene) {
        super(context, scene);
    }

    public ForgetPasswordParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public ForgetPasswordParam setCode(String code) {
        this.code = code;
        return this;
    }

    public ForgetPasswordParam setCountryId(int country_id) {
        this.country_id = country_id;
        return this;
    }

    public ForgetPasswordParam setEmail(String email) {
        this.email = email;
        return this;
    }

    public ForgetPasswordParam setIdName(String id_name) {
        this.id_name = id_name;
        return this;
    }

    public ForgetPasswordParam setIdNumber(String id_number) {
        this.id_number = id_number;
        return this;
    }

    public ForgetPasswordParam setIdType(int id_type) {
        this.id_type = id_type;
        return this;
    }

    public ForgetPasswordParam setToken(String token) {
        this.token = token;
        return this;
    }

    public ForgetPasswordParam setEncryptType(int encrypt_type) {
        this.encrypt_type = encrypt_type;
        return this;
    }

    public ForgetPasswordParam setPassword(String password) {
        this.password = password;
        return this;
    }

    public ForgetPasswordParam setRoles(JsonArray roles) {
        this.roles = roles;
        return this;
    }
}
