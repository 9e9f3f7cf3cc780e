package com.didi.payment.hummer.base;

import com.didi.payment.base.lifecycle.ILifecycle;

import org.json.JSONObject;

/** A page (activity or view) that hosts a Hummer cashier script. */
public interface HummerHost {

    /** The lifecycle the script's page follows. */
    ILifecycle getILifecycle();

    /** Data the JS side notifies its host page with; a host that needs none keeps this default. */
    default void handleNotify(JSONObject params) {
    }
}
