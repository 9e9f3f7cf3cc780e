package com.didi.kefu;

import org.json.JSONObject;

/**
 * Answers of the customer-service bridge to the web page.
 */
public interface KefuCallback {
    void onSuccess(JSONObject msg);

    void onFailure(JSONObject msg);

    void onScript(String js);
}
