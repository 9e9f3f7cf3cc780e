/*
 * Common fields are filled at construction; the public fields that follow stay null until
 * assigned.
 */
package com.didi.one.login.model;

import android.content.Context;

public class DriverResetPasswordParam extends BaseParam {

    public DriverResetPasswordParam(Context context) {
        initCommonFields(context);
    }

    public String cell;//这里是手机号,
    public String ticket;
    public String oldpassword;
    public String newpassword;
    public String rsakey;

}
