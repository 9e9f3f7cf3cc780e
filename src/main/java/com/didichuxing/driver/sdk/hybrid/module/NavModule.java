/*
 * These handlers let a web page change the hosting container's navigation. They can reset back
 * behaviour, put a named button in the title bar, and take over or release the back button. All of
 * them act through the HybridContainer, and none of them invokes the callback directly.
 */
package com.didichuxing.driver.sdk.hybrid.module;

import com.didi.onehybrid.container.HybridContainer;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.onehybrid.jsbridge.JsInterface;
import com.didichuxing.driver.sdk.hybrid.HybridRoute;
import com.didichuxing.driver.sdk.hybrid.HybridView;

import org.json.JSONObject;

@HybridRoute(path = "NavModule")
public class NavModule extends AbstractHybridModule {

    public NavModule(HybridContainer hybridContainer) {
        super(hybridContainer);
    }

    @JsInterface(value = "resetBack")
    public void resetBack(JSONObject jsonObject, CallbackFunction callback) {
        // The container never sees a null payload from this handler.
        if (jsonObject == null) {
            return;
        }
        getHybridContainer().resetBack(jsonObject);
    }

    @JsInterface(value = "addCornerButton")
    public void addCornerButton(JSONObject json, final CallbackFunction callback) {
        if (null != json) {
            String btnName = json.optString("btnName");
            String jsCallbackName = json.optString("jsCallback");
            // Missing btnName or jsCallback keys arrive as empty strings. The action string tells
            // the UI handler to set the right-hand title bar button.
            getHybridContainer().getUpdateUIHandler().update("com.didichuxing.driver.sdk.intent.action.SET_TITLE_BAR_RIGHT", btnName, jsCallbackName);
        }
    }

    @JsInterface(value = "requestBackPressedControl")
    public void requestBackPressedControl(JSONObject json, final CallbackFunction callback) {
        // This replaces any earlier callback. Each back press that reaches onFinish then sends an
        // empty JSON object to the most recent requester's callback.
        getHybridContainer().setBackPressedCallback(new HybridView.Callback() {
            @Override
            public void onFinish() {
                callback.onCallBack(new JSONObject());
            }
        });
    }

    @JsInterface(value = "cancelBackPressedControl")
    public void cancelBackPressedControl(JSONObject json, final CallbackFunction callback) {
        // Passing null removes the page's control, so back presses fall back to the container's
        // default handling.
        getHybridContainer().setBackPressedCallback(null);
    }
}
