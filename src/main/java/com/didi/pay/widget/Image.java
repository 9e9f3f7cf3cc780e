/*
 * Script-facing image that routes addClick, with a log line, to the base 'tap' event and exposes
 * beginAnimation and endAnimation, where endAnimation logs and then calls the given callback at
 * once.
 */
package com.didi.pay.widget;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.payment.base.utils.LogUtil;

@Component
public class Image extends com.didi.hummer.component.imageview.Image {

    public static final String MODULE = "Widget";

    public Image(com.didi.hummer.context.HummerContext context, com.didi.hummer.core.engine.JSContext jsValue, String viewId) {
        super(context, jsValue, viewId);
    }

    @JsMethod
    public void addClick(final com.didi.hummer.core.engine.JSCallback callbackFunc) {
        LogUtil.info("HummerPay", MODULE,"Image.addClick: callback: " + callbackFunc);
        // addClick is only another way to register a 'tap' listener, so both fire on the same
        // gesture.
        addEventListener("tap", callbackFunc);
    }

    @JsMethod
    public void beginAnimation() {
        LogUtil.info("HummerPay", MODULE,"Image.beginAnimation");
    }

    @JsMethod
    public void endAnimation(com.didi.hummer.core.engine.JSContext jsValue, com.didi.hummer.core.engine.JSCallback callbackFunc) {
        LogUtil.info("HummerPay", MODULE,"Image.endAnimation");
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
