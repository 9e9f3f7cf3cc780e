package com.didi.unifylogin.base.net.pojo.response;

import java.io.Serializable;

/**
 * Whether the real-name check of the account is done (status 0: not yet).
 */
public class IdentityStatusResponse extends BaseResponse implements Serializable {
    public int status;
}
