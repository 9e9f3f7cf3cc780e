// Stand-in for the com.didi.payment.base.loading SDK (not in the tree): a process-wide loading indicator; no host view here, so it only keeps the state.
package com.didi.payment.base.loading;

public class LoadingController {
    private static final LoadingController INSTANCE = new LoadingController();
    private boolean showing;

    public static LoadingController getInstance() { return INSTANCE; }

    public void show() { showing = true; }

    public void dismiss() { showing = false; }

    public boolean isShowing() { return showing; }
}
