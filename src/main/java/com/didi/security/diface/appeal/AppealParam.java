package com.didi.security.diface.appeal;

import java.io.Serializable;
import java.util.HashMap;

/**
 * What a face appeal is submitted with: the session's token and the form fields added on the way.
 */
public class AppealParam implements Serializable {
    public String token;
    public String sessionId;
    public String name;
    public int bizCode;
    public final HashMap<String, Object> params = new HashMap<>();

    public AppealParam addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }
}
