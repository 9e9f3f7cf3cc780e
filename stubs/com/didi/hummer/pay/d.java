// Stand-in for a Hummer annotation-processor register (generated code): the cashier widgets of com.didi.pay.widget.
package com.didi.hummer.pay;

import com.didi.hummer.context.HummerContext;

public class d {
    public static void a(HummerContext context) {
        context.registerInvoker(new com.didi.pay.widget.ViewComponent());
        context.registerInvoker(new com.didi.pay.widget.TextComponent());
        context.registerInvoker(new com.didi.pay.widget.ImageComponent());
        context.registerInvoker(new com.didi.pay.widget.ButtonComponent());
        context.registerInvoker(new com.didi.pay.widget.ScrollViewComponent());
        context.registerInvoker(new com.didi.pay.widget.ScrollYogaViewComponent());
        context.registerInvoker(new com.didi.pay.widget.ActivityIndicatorComponent());
        context.registerInvoker(new com.didi.pay.widget.AnimateImageViewComponent());
        context.registerInvoker(new com.didi.pay.widget.LoadingViewComponent());
        context.registerInvoker(new com.didi.pay.widget.SuccessViewComponent());
    }
}
