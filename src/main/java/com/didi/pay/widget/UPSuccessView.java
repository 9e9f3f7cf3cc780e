/*
 * Hosts a PaySuccessView and lets script trigger its success animation through animate.
 */
package com.didi.pay.widget;

import android.content.Context;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.pay.base.PaySuccessView;

@Component
public class UPSuccessView extends com.didi.hummer.render.component.base.HummerComponent<PaySuccessView> {

    public static final String MODULE = "Widget";

    public UPSuccessView(com.didi.hummer.context.HummerContext context, com.didi.hummer.core.engine.JSContext jsValue, String viewId) {
        super(context, jsValue, viewId);
    }

    @Override
    protected PaySuccessView createViewInstance(Context context) {
        return new PaySuccessView(context);
    }

    @JsMethod
    public void animate() {
        // When no view is present the call is skipped instead of throwing; playback itself is left
        // to playSuccess.
        if (getView() != null) {
            getView().playSuccess();
        }
    }
}
