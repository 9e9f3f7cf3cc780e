package com.didi.unifylogin.base.net.pojo.response;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * What the flow must still do after a sign-in, one action per remaining page.
 */
public class ActionResponse extends BaseResponse implements Serializable {
    public List<Action> actions;

    public static class Action implements Serializable {
        public String name;
        public JSONObject config;
    }
}
