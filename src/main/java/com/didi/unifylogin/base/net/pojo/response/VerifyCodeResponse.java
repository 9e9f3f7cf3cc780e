package com.didi.unifylogin.base.net.pojo.response;

import java.io.Serializable;

/**
 * Reply to a code check: the access token the next request shows.
 */
public class VerifyCodeResponse extends BaseResponse implements Serializable {
    public String access_token;
}
