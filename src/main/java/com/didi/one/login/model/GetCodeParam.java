/*
 * An SMS code request: each constructor stores its own arguments and then runs initCommonFields
 * with the context.
 */
package com.didi.one.login.model;

import android.content.Context;

import java.io.Serializable;

public class GetCodeParam extends BaseParam implements Serializable {

    public static String smsTypeSeven = "7";
    public static String smsTypeEight = "8";


    public String cell;
    public int smstype;

    /**
     * 额外
     */
    public String ticket;
    public String scene;

    /**
     * ticket and the common fields are not printed.
     */
    @Override
    public String toString() {
        return "GetCodeParam{" +
                "cell='" + cell + '\'' +
                ", smstype=" + smstype +
                ", scene=" + scene +
                '}';
    }

    /**
     * Leaves ticket and scene null.
     */
    public GetCodeParam(Context context, String cell, int smstype) {
        this.cell = cell;
        this.smstype = smstype;
        initCommonFields(context);
    }

    /**
     * Same as the shorter constructor, plus ticket and scene.
     */
    public GetCodeParam(Context context, String cell, int smstype, String ticket, String scene) {
        this.cell = cell;
        this.smstype = smstype;
        this.ticket = ticket;
        this.scene = scene;
        initCommonFields(context);
    }
}
