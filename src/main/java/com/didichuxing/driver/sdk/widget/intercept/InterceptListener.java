/*
 * Receives intercept pages once they are ready; only onDialogReady must be implemented.
 */
package com.didichuxing.driver.sdk.widget.intercept;

public abstract class InterceptListener {

    public void onFragmentReady(InterceptFragment fragment) {
    }

    public abstract void onDialogReady(InterceptDialogFragment fragment);
}
