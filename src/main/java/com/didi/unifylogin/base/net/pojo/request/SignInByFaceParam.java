package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.google.gson.JsonArray;

import java.io.Serializable;

/**
 * Signs in with a face check.
 */
public class SignInByFaceParam extends SignInBaseParam implements Serializable {
    private int country_id;
    private String auth_token;
    private JsonArray face_types;
    private String face_token;
    private String cell;
    private String code;
    private JsonArray roles;

    public SignInByFaceParam(Context context, int scene) {
        super(context, scene);
    }

    public SignInByFaceParam setCountryId(int country_id) {
        this.country_id = country_id;
        return this;
    }

    public SignInByFaceParam setAuthToken(String auth_token) {
        this.auth_token = auth_token;
        return this;
    }

    public SignInByFaceParam setFaceTypes(JsonArray face_types) {
        this.face_types = face_types;
        return this;
    }

    public SignInByFaceParam setFaceToken(String face_token) {
        this.face_token = face_token;
        return this;
    }

    public SignInByFaceParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public SignInByFaceParam setCode(String code) {
        this.code = code;
        return this;
    }

    public SignInByFaceParam setRoles(JsonArray roles) {
        this.roles = roles;
        return this;
    }
}
