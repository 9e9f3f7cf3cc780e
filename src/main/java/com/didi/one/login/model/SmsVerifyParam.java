/*
 * Request fields for checking an SMS code: cell, ticket, scene and code. SCENE_DEFAULT gives "7"
 * as the usual scene. Unlike SetPasswordParam, no setters appear here.
 */
package com.didi.one.login.model;

import java.io.Serializable;

public class SmsVerifyParam extends BaseParam implements Serializable {

    public static String SCENE_DEFAULT = "7";

    private String cell;

    private String ticket;

    private String scene;

    private String code;

    @Override
    public String toString() {
        return "SmsVerifyParam{" +
                "cell='" + cell + '\'' +
                ", ticket=" + ticket +
                ", scene=" + scene +
                ", code=" + code +
                '}';
    }
}
