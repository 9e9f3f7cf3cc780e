/*
 * Adapts KefuBridge to HybridPlugin. Every lifecycle and message call goes unchanged to one bridge
 * created in the constructor, and the bridge's success, failure and script results are sent on to
 * the HybridCallback passed in.
 */
package com.didichuxing.driver.sdk.hybrid;

import android.app.Activity;

import com.didi.kefu.KefuBridge;
import com.didi.kefu.KefuCallback;

import org.json.JSONObject;

final class KefuHybridPlugin extends HybridPlugin {
    private final KefuBridge kefu;

    protected KefuHybridPlugin(final HybridCallback callback, Activity activity) {
        super(callback, activity);
        // The bridge's callback forwards to the constructor argument, which is the same object
        // stored in the inherited callback field.
        kefu = new KefuBridge(new KefuCallback() {

            @Override
            public void onSuccess(final JSONObject msg) {
                callback.onSuccess(msg);
            }

            @Override
            public void onFailure(final JSONObject msg) {
                callback.onFailure(msg);
            }

            @Override
            public void onScript(final String js) {
                callback.onScript(js);
            }
        }, activity);
    }

    @Override
    public void receiveMessage(JSONObject data) {
        kefu.receiveMessage(data);
    }

    @Override
    public void start() {
        kefu.start();
    }

    @Override
    public void stop() {
        kefu.stop();
    }

    @Override
    public void sendMessage(JSONObject data) {
        kefu.sendMessage(data);
    }

    @Override
    public void destroy() {
        kefu.destroy();
    }

    @Override
    public void reload() {
        kefu.reload();
    }
}
