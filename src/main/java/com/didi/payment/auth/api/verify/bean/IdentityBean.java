package com.didi.payment.auth.api.verify.bean;

import java.io.Serializable;

/** Answer of verifyIdentity: errno 0 when the channel verified the user. */
public class IdentityBean implements Serializable {
    public int errno;
    public String errmsg;
}
