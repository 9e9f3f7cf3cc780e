/*
 * Script-facing button that drops the base button's default padding after creation. It routes
 * addClick to the base 'tap' event and exposes beginAnimation and endAnimation, which log;
 * endAnimation then hands control straight back to script through its callback.
 */
package com.didi.pay.widget;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.payment.base.utils.LogUtil;

@Component
public class Button extends com.didi.hummer.component.button.Button {

    public static final String MODULE = "Widget";

    public Button(com.didi.hummer.context.HummerContext context, com.didi.hummer.core.engine.JSContext jsValue, String viewId) {
        super(context, jsValue, viewId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate() so the view set up there exists; zero padding keeps content
        // flush with the box the layout gives it.
        getView().setPadding(0, 0, 0, 0);
    }

    @JsMethod
    public void addClick(final com.didi.hummer.core.engine.JSCallback callbackFunc) {
        addEventListener("tap", callbackFunc);
    }

    @JsMethod
    public void beginAnimation() {
        LogUtil.info("HummerPay", MODULE,"Button.beginAnimation");
    }

    @JsMethod
    public void endAnimation(com.didi.hummer.core.engine.JSContext jsValue, com.didi.hummer.core.engine.JSCallback callbackFunc) {
        LogUtil.info("HummerPay", MODULE,"Button.endAnimation");
        // The callback runs synchronously with an empty argument array; a null callback is
        // skipped.
        if(callbackFunc != null)
            callbackFunc.call(new Object[]{});
    }

    private void doExpandSelfAnimation() {

    }

    private void doBottomUpShowAnimation() {

    }

    private void doTopDownHideAnimation() {

    }

}
