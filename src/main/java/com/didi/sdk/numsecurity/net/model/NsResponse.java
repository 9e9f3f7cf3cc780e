package com.didi.sdk.numsecurity.net.model;

import java.io.Serializable;

/**
 * Answer of the number-protection config service; data is the config kept under "config".
 */
public class NsResponse implements Serializable {

    public int errno;
    public String errmsg;
    public NsNetConfig data;
}
