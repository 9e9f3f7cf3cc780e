// Stand-in for the OneHybrid web-container engine: answers a JS call (the arguments go back to the page).
package com.didi.onehybrid.jsbridge;

public interface CallbackFunction {

    void onCallBack(Object... args);
}
