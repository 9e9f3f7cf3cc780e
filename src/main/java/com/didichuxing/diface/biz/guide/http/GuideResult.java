package com.didichuxing.diface.biz.guide.http;

import com.didichuxing.diface.utils.http.BaseResult;

import java.io.Serializable;

/**
 * Answer of the guide request; 0 in buried, secure and mark switches the feature on.
 */
public class GuideResult extends BaseResult {

    public Data data;

    public static class Data implements Serializable {
        public int code;
        public String message;
        public Result result;
    }

    public static class Result implements Serializable {
        public int buried;
        public int secure;
        public boolean syncOpenCamera;
        public int mark;
    }
}
