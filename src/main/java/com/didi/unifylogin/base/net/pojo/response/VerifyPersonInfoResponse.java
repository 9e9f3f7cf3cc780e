package com.didi.unifylogin.base.net.pojo.response;

import java.io.Serializable;

/**
 * Reply to a personal-data check: a session when it passed, the tries left when not.
 */
public class VerifyPersonInfoResponse extends BaseLoginSuccessResponse implements Serializable {
    public int remain;
}
