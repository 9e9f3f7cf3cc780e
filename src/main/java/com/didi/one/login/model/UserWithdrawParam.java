/*
 * Request fields for a user withdraw call: cell, ticket, verifycode and code. Common fields come
 * from BaseParam, and toString prints all four values.
 */
package com.didi.one.login.model;

import java.io.Serializable;

public class UserWithdrawParam extends BaseParam implements Serializable {

    private String cell;

    private String ticket;

    private String verifycode;

    private String code;

    @Override
    public String toString() {
        return "UserWithdrawParam{" +
                "cell = \'" + cell + '\'' +
                "ticket = \'" + ticket + '\'' +
                "verifycode = \'" + verifycode + '\'' +
                "code = \'" + code + '\'' +
                '}';
    }
}
