/*
 * The web login flow calls these two handlers. signOut saves lifecycle state with a null bundle
 * and can speak a farewell prompt. registSuccess copies the registration result into a Bundle and
 * passes it to the lifecycle facade's onCreate. Both handlers log the event twice, once as an
 * error and once as a record, and neither invokes the callback.
 */
package com.didichuxing.driver.sdk.hybrid.module;

import android.os.Bundle;

import com.didi.onehybrid.container.HybridContainer;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.onehybrid.jsbridge.JsInterface;
import com.didichuxing.driver.sdk.app.ActivityLifecycleFacade;
import com.didichuxing.driver.sdk.hybrid.HybridRoute;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.tts.Priority;
import com.didichuxing.driver.sdk.tts.TtsFacade;

import org.json.JSONObject;

@HybridRoute(path = "LoginModule")
public class LoginModule extends AbstractHybridModule {

    public LoginModule(HybridContainer hybridContainer) {
        super(hybridContainer);
    }

    @JsInterface(value = "exitLogin")
    public void signOut(JSONObject json, CallbackFunction callback) {
        // The state is saved before the null check, so sign-out proceeds even when the page sends
        // no arguments.
        ActivityLifecycleFacade.getInstance().onSaveInstanceState((Bundle) null);
        if (null != json){
            String tts = json.optString("tts");
            // optString returns an empty string when tts is absent, so an empty prompt is still
            // handed to TtsFacade at ORDER priority.
            TtsFacade.speakWithPriority(tts, Priority.ORDER);
        }
        Logger.getInstance().error(" Web -->JavascriptBridge = exitLogin");
        Logger.getInstance().record(" Web -->JavascriptBridge = exitLogin");
    }

    @JsInterface(value = "registSuccess")
    public void registSuccess(JSONObject jsonObject, CallbackFunction callback) {
        Logger.getInstance().error(" Web -->JavascriptBridge = registSuccess");
        Logger.getInstance().record(" Web -->JavascriptBridge = registSuccess");
        // Logging happens before this guard, so a null payload is still recorded and then ignored.
        if (jsonObject == null) {
            return;
        }

        String token = jsonObject.optString("token", "");
        String uid = jsonObject.optString("uid", "");
        String phone = jsonObject.optString("phone", "");
        String gPhone = jsonObject.optString("global_phone", "");
        // A missing role becomes -1, and missing string fields become empty strings. The Bundle
        // therefore always carries all five extras.
        int role = jsonObject.optInt("role", - 1);

        Bundle bundle = new Bundle();
        bundle.putString("extra_phone", phone);
        bundle.putString("extra_token", token);
        bundle.putString("extra_uid", uid);
        bundle.putString("extra_global_phone", gPhone);
        bundle.putInt("extra_role", role);
        // The Bundle's extra_ keys are the contract with the facade's onCreate. Renaming one
        // breaks what that code reads.
        ActivityLifecycleFacade.getInstance().onCreate(bundle);
    }
}
