/*
 * Public ticket, newCell, oldCell, force and code fields; inherited common fields stay unset until
 * initCommonFields runs.
 */
package com.didi.one.login.model;

import java.io.Serializable;

public class PostChangePhoneNumberVerify extends BaseParam implements Serializable {

    public String ticket;
    public String newCell;
    public String oldCell;
    public String force;
    public String code;
}
