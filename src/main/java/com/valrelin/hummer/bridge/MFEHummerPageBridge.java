/*
 * Lets Hummer JS open a route path with parameters and close the top activity. openPage builds the
 * route, copies the parameters in as extras and starts it with e_2.a. closePage finishes the
 * activity that MFEActivityStack last pushed.
 */
package com.valrelin.hummer.bridge;

import android.app.Activity;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.e_2;
import com.valrelin.hummer.util.MFEActivityStack;

import java.util.Map;

@Component
public class MFEHummerPageBridge {

    @JsMethod
    public static void openPage(String path, Map<String, Object> params) {
        // The params go to the opened page as string extras, as the containers read them.
        com.didi.drouter.router.RouteBuilder route = com.didi.drouter.facade.DRouterFacade.route(path);
        // With a null map the route starts with no extras; a null value is put as a null extra
        // rather than the text "null".
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                route.putExtra(param.getKey(), param.getValue() == null ? null : String.valueOf(param.getValue()));
            }
        }
        route.start(e_2.a);
    }

    @JsMethod
    public static void closePage() {
        Activity topActivity = MFEActivityStack.getInstance().getTopActivity();
        topActivity.finish();
    }
}
