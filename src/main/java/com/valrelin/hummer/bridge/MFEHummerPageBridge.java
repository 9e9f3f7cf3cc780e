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
        // The params argument is not forwarded; only the path is routed.
        com.didi.drouter.facade.DRouterFacade.route(path).start(e_2.a);
    }

    @JsMethod
    public static void closePage() {
        // Closes whatever activity was pushed last. This throws if the stack is empty or has never
        // been created.
        Activity topActivity = MFEActivityStack.getInstance().getTopActivity();
        topActivity.finish();
    }
}
