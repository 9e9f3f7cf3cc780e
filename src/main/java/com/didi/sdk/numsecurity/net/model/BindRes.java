package com.didi.sdk.numsecurity.net.model;

import java.io.Serializable;

/**
 * Answer of the middle-number service (queryBindTel, preCall, realTel, subbind):
 * {"code":0,"msg":"","data":{"status":1,"tel":"<virtual number>"}}.
 */
public class BindRes implements Serializable {

    public int code;
    public String msg;
    public Data data;

    public static class Data implements Serializable {
        public int status;
        public String tel;
    }
}
