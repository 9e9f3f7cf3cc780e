// Stand-in for the OneHybrid web-container engine: answers a JS call (the arguments go back to the page). It is
// also usable where the older bridge API's JsCallback is expected.
package com.didi.onehybrid.jsbridge;

import com.didi.onehybrid.bridge.JsCallback;

public interface CallbackFunction extends JsCallback {

    void onCallBack(Object... args);

    @Override
    default void invoke(Object... args) {
        onCallBack(args);
    }
}
