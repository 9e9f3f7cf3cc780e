/*
 * A password check request whose common fields are filled when constructed; the setters return
 * this, so cell, password, rsakey and ticket can be chained afterwards.
 */
package com.didi.one.login.model;

import android.content.Context;

import java.io.Serializable;

public class PasswordVerifyParam extends BaseParam implements Serializable {
    private String cell;//手机号
    private String password;
    private String rsakey;//加密key
    private String ticket;

    /**
     * Package-private, so only classes in this package can create one.
     */
    PasswordVerifyParam(Context context){
        initCommonFields(context);
    }

    public PasswordVerifyParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public PasswordVerifyParam setPassword(String password) {
        this.password = password;
        return this;
    }

    public PasswordVerifyParam setRsakey(String rsakey) {
        this.rsakey = rsakey;
        return this;
    }

    public PasswordVerifyParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }

    /**
     * Prints these four fields only.
     */
    @Override
    public String toString() {
        return "PasswordVerifyParam{" +
                "cell='" + cell + '\'' +
                ", password='" + password + '\'' +
                ", rsakey='" + rsakey + '\'' +
                ", ticket='" + ticket + '\'' +
                '}';
    }
}
