package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.google.gson.JsonArray;

import java.io.Serializable;

/**
 * Signs in with an SMS code.
 */
public class SignInByCodeParam extends SignInBaseParam implements Serializable {
    private String cell;
    private int country_id;
    private String code;
    private JsonArray roles;
    private int code_type;
    private String code_ticket;
    private String id_name;
    private String id_number;
    private int id_type;

    public SignInByCodeParam(Context context, int scene) {
        super(context, scene);
    }

    public SignInByCodeParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public SignInByCodeParam setCountryId(int country_id) {
        this.country_id = country_id;
        return this;
    }

    public SignInByCodeParam setCode(String code) {
        this.code = code;
        return this;
    }

    public SignInByCodeParam setRoles(JsonArray roles) {
        this.roles = roles;
        return this;
    }

    public SignInByCodeParam setCodeType(int code_type) {
        this.code_type = code_type;
        return this;
    }

    public SignInByCodeParam setCodeTicket(String code_ticket) {
        this.code_ticket = code_ticket;
        return this;
    }

    public SignInByCodeParam setIdName(String id_name) {
        this.id_name = id_name;
        return this;
    }

    public SignInByCodeParam setIdNumber(String id_number) {
        this.id_number = id_number;
        return this;
    }

    public SignInByCodeParam setIdType(int id_type) {
        this.id_type = id_type;
        return this;
    }
}
