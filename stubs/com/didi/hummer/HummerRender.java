// Stand-in for the Hummer JS engine's page renderer: it owns a page context in a layout, hands it
// a script and passes the page's lifecycle and the Back key to the page object.
package com.didi.hummer;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSContext;
import com.didi.hummer.render.style.HummerLayout;

public class HummerRender {

    private final HummerContext hmContext;

    public HummerRender(HummerLayout container, String namespace) {
        hmContext = a_2.a(container, namespace);
    }

    public HummerContext getHummerContext() {
        return hmContext;
    }

    public void render(String js) {
        hmContext.b(js);
    }

    private Object callPage(String funcName) {
        JSContext page = hmContext.j();
        return page == null ? null : page.a(funcName);
    }

    public void onResume() {
        callPage("onAppear");
    }

    public void onPause() {
        callPage("onDisappear");
    }

    public void onDestroy() {
        callPage("onDestroy");
        hmContext.e();
    }

    /** True when the page handled Back itself. */
    public boolean onBack() {
        return Boolean.TRUE.equals(callPage("onBack"));
    }
}
