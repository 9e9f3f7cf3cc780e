/*
 * Builds a captcha verification request on top of the common fields: create feeds the phone
 * number, code, sms flag and verify type into a Builder, whose build(context) runs
 * initCommonFields and returns the object.
 */
package com.didi.one.login.model;

import android.content.Context;

import java.io.Serializable;

public class CaptchaVerifyParam extends BaseParam implements Serializable {

    private String cell;
    private String verifycode;
    private String sendsms;

    private int verifytype = 0;

    public static CaptchaVerifyParam create(Context context, String cell, String verifycode, boolean sendsms, int verifytype) {
        Builder builder = new Builder();
        builder.setCell(cell)
                .setVerifycode(verifycode)
                .setSendsms(sendsms)
                .setVerifytype(verifytype);
        return builder.build(context);
    }

    /**
     * A Builder holds one instance from the start, so build returns that same object each time and
     * setters called after build still change it.
     */
    public static class Builder {

        private CaptchaVerifyParam param = new CaptchaVerifyParam();

        public Builder setCell(String cell) {
            param.cell = cell;
            return this;
        }

        public Builder setVerifycode(String verifycode) {
            param.verifycode = verifycode;
            return this;
        }

        public Builder setSendsms(boolean sendsms) {
            // The flag is kept as text, e.g. true becomes "true".
            param.sendsms = sendsms ? "true" : "false";
            return this;
        }

        public Builder setVerifytype(int verifytype) {
            param.verifytype = verifytype;
            return this;
        }

        public CaptchaVerifyParam build(Context context) {
            param.initCommonFields(context);
            return param;
        }
    }

    /**
     * Leaves out verifytype and all common fields.
     */
    @Override
    public String toString() {
        return "CaptchaVerifyParam{" +
                "cell='" + cell + '\'' +
                ", verifycode='" + verifycode + '\'' +
                ", sendsms='" + sendsms + '\'' +
                '}';
    }
}
