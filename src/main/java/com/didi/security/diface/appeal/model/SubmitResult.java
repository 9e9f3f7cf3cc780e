package com.didi.security.diface.appeal.model;

import com.didichuxing.diface.utils.http.BaseResult;

/**
 * Answer of the appeal submit: data.code 100000 is accepted, 100001 sends the user back with the
 * fields to highlight, anything else failed.
 */
public class SubmitResult extends BaseResult {
    public Data data;

    public static class Data {
        public int code;
        public String message;
        public Result result;
    }

    public static class Result {
        public String[] highlightKeys;
    }
}
