package com.didi.unifylogin.base.net.pojo.response;

import java.io.Serializable;

/**
 * Fields every unify-login reply carries: errno 0 means success, error is the server's message.
 */
public class BaseResponse implements Serializable {
    public int errno = -1;
    public String error;
    public String requestid;
}
