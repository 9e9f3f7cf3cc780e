/*
 * Builds a password login request over the common fields: both factories feed cell, password,
 * rsakey and code into a Builder, createWithSelected adds selected, and build(context) runs
 * initCommonFields and returns the result.
 */
package com.didi.one.login.model;

import android.content.Context;

import java.io.Serializable;

public class PasswordParam extends BaseParam implements Serializable {

    private String cell;
    private String password;
    private String rsakey;
    private String code;
    /**
     * Starts as "ok" and nothing here changes it.
     */
    private String clogin = "ok";
    private String selected;

    /**
     * Leaves selected null.
     */
    public static PasswordParam create(Context context, String cell, String password, String rsakey, String code) {
        Builder builder = new Builder();
        builder.setCell(cell)
                .setPassword(password)
                .setRsakey(rsakey)
                .setCode(code);
        return builder.build(context);
    }

    public static PasswordParam createWithSelected(Context context, String cell, String password, String rsakey, String code,String selected) {
        Builder builder = new Builder();
        builder.setCell(cell)
                .setPassword(password)
                .setRsakey(rsakey)
                .setCode(code)
                .setSelected(selected);
        return builder.build(context);
    }

    public static class Builder {
        /**
         * One instance per Builder, created with it; build returns that same object every time.
         */
        PasswordParam param = new PasswordParam();

        public Builder setCell(String cell) {
            param.cell = cell;
            return this;
        }

        public Builder setPassword(String password) {
            param.password = password;
            return this;
        }

        public Builder setRsakey(String rsakey) {
            param.rsakey = rsakey;
            return this;
        }

        public Builder setCode(String code) {
            param.code = code;
            return this;
        }

        public Builder setSelected(String selected) {
            param.selected = selected;
            return this;
        }

        /**
         * Setters touch only this class's fields, so they may run before or after build; the
         * common fields are read when build runs.
         */
        public PasswordParam build(Context context) {
            param.initCommonFields(context);
            return param;
        }
    }

    /**
     * rsakey, clogin and the common fields are left out.
     */
    @Override
    public String toString() {
        return "PasswordParam{" +
                "cell='" + cell + '\'' +
                ", password='" + password + '\'' +
                ", code='" + code + '\'' +
                ", selected='" + selected + '\'' +
                '}';
    }
}
