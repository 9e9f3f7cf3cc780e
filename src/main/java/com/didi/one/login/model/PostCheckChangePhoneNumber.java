/*
 * Public cell and ticket over the common fields, which this class never fills.
 */
package com.didi.one.login.model;

import java.io.Serializable;

public class PostCheckChangePhoneNumber extends BaseParam implements Serializable {

    public String cell;//手机号
    public String ticket;
}
