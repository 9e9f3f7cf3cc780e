package com.didi.sdk.numsecurity.net.model;

import java.io.Serializable;

/**
 * Answer of the business bind and unbind services.
 */
public class BizBindData implements Serializable {

    public int errno;
    public String errmsg;
    public String bindData;
}
