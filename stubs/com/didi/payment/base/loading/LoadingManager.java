// Stand-in for the com.didi.payment.base.loading SDK (not in the tree): a process-wide loading indicator; no host view here, so it only keeps the state.
package com.didi.payment.base.loading;

public class LoadingManager {
    private static final LoadingManager INSTANCE = new LoadingManager();
    private boolean showing;

    public static LoadingManager getInstance() { return INSTANCE; }

    public void showLoading() { showing = true; }

    public void hideLoading() { showing = false; }

    public boolean isShowing() { return showing; }
}
