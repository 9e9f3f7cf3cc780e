/*
 * Collects the request fields for setting a password in fluent setters, each of which returns
 * this. setContext fills the common fields inherited from BaseParam from a Context. toString
 * prints only cell, code and scene, leaving out the password, rsakey and ticket.
 */
package com.didi.one.login.model;

import android.content.Context;

import java.io.Serializable;

public class SetPasswordParam extends BaseParam implements Serializable {

    /**
     * Value to pass to setScene when no other scene applies.
     */
    public static String SCENE_DEFAULT = "7";

    private String cell;

    private String password;

    private String rsakey;

    private String ticket;

    private String code;

    private String scene;

    public SetPasswordParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public SetPasswordParam setPassword(String password) {
        this.password = password;
        return this;
    }

    public SetPasswordParam setRsakey(String rsakey) {
        this.rsakey = rsakey;
        return this;
    }

    public SetPasswordParam setTicket(String ticket) {
        this.ticket = ticket;
        return this;
    }

    public SetPasswordParam setCode(String code) {
        this.code = code;
        return this;
    }

    public SetPasswordParam setScene(String scene) {
        this.scene = scene;
        return this;
    }

    /**
     * Delegates to the inherited initCommonFields and returns this, so it chains like new
     * SetPasswordParam().setContext(ctx).setCell(cell).
     */
    public SetPasswordParam setContext(Context context) {
        initCommonFields(context);
        return this;
    }

    @Override
    public String toString() {
        return "SetPasswordParam{" +
                "cell='" + cell + '\'' +
                ", code='" + code + '\'' +
                ", scene='" + scene + '\'' +
                '}';
    }
}
