/*
 * Keeps the JS callback registered through viewIsBackground and pushes app state changes to it:
 * appState 1 when moved to background, 0 when back in foreground.
 */
package com.didichuxing.driver.sdk.hybrid.module;

import com.didi.onehybrid.bridge.JsCallback;
import com.didi.onehybrid.bridge.JsMethod;
import com.didi.onehybrid.container.HybridContainer;
import com.didichuxing.driver.sdk.hybrid.HybridRoute;

import java.util.Collections;

import org.json.JSONObject;

@HybridRoute(path = "RunningStateModule")
public class RunningStateModule extends AbstractHybridModule {

    /**
     * Only the latest registration is kept; a new viewIsBackground call replaces the previous
     * callback, and until one arrives both notifiers do nothing.
     */
    private JsCallback mRunningStateListener;

    public RunningStateModule(HybridContainer container) {
        super(container);
    }

    @JsMethod(name = "viewIsBackground")
    public void setRunningStateChangeListener(JSONObject jsonObject, JsCallback call) {
        mRunningStateListener = call;
    }

    public void onRunningInBackground() {
        if (mRunningStateListener != null) {
            mRunningStateListener.invoke(new JSONObject(Collections.singletonMap("appState", 1)));
        }
    }

    public void onRunningInForeground() {
        if (mRunningStateListener != null) {
            mRunningStateListener.invoke(new JSONObject(Collections.singletonMap("appState", 0)));
        }
    }
}
