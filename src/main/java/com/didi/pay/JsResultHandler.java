package com.didi.pay;

import org.json.JSONObject;

import java.util.Map;

/**
 * A Hummer cashier page as the pay manager drives it: who hears the pay result, and the pay
 * parameters given to its script.
 */
public interface JsResultHandler {

    void setListener(PayResultListener listener);

    void injectData(Map<String, Object> data);

    /** The script's pay result; pages that report it under dispatchResult leave this as is. */
    default void onResult(JSONObject result) {
    }

    default void dispatchResult(JSONObject data) {
    }
}
