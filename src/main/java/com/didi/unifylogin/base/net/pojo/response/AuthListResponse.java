package com.didi.unifylogin.base.net.pojo.response;

import java.io.Serializable;
import java.util.List;

/**
 * The third-party accounts bound to the account.
 */
public class AuthListResponse extends BaseResponse implements Serializable {
    public List<AuthInfo> data;

    public static class AuthInfo implements Serializable {
        public String channel;
        public String name;
        public int status;
    }
}
