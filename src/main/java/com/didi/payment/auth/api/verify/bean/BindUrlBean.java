package com.didi.payment.auth.api.verify.bean;

import java.io.Serializable;

/** Answer of bindChannel: errno 0 and the page (url) that binds the channel. */
public class BindUrlBean implements Serializable {
    public int errno;
    public String errmsg;
    public String url;
}
