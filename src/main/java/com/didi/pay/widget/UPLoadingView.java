/*
 * Hosts a PayLoadingView that script shows with start and hides with stop.
 */
package com.didi.pay.widget;

import android.content.Context;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.pay.base.PayLoadingView;

@Component
public class UPLoadingView extends com.didi.hummer.render.component.base.HummerComponent<PayLoadingView> {

    public static final String MODULE = "Widget";

    public UPLoadingView(com.didi.hummer.context.HummerContext context, com.didi.hummer.core.engine.JSContext jsValue, String viewId) {
        super(context, jsValue, viewId);
    }

    @Override
    protected PayLoadingView createViewInstance(Context context) {
        return new PayLoadingView(context);
    }

    @JsMethod
    public void start() {
        // start and stop only switch visibility between VISIBLE and GONE; GONE also frees the
        // view's layout space, and neither calls into PayLoadingView itself.
        if (getView() != null) {
            getView().setVisibility(android.view.View.VISIBLE);
        }
    }

    @JsMethod
    public void stop() {
        if (getView() != null) {
            getView().setVisibility(android.view.View.GONE);
        }
    }
}
