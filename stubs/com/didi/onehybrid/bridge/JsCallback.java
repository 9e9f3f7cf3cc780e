// Stand-in for the OneHybrid web-container engine (older bridge API): answers a JS call.
package com.didi.onehybrid.bridge;

public interface JsCallback {

    void invoke(Object... args);
}
