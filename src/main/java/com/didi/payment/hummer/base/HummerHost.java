package com.didi.payment.hummer.base;

import org.json.JSONObject;

public interface HummerHost {

    /** Data the JS side notifies its host page with; a host that needs none keeps this default. */
    default void handleNotify(JSONObject params) {
    }
}
