/*
 * Callbacks the countdown presenter uses to update the text and close the page.
 */
package com.garvidor.didi.gsui.broadorder.ordercard.orderchange;

import com.didichuxing.driver.sdk.mvp.MvpView;

public interface OrderChangeView extends MvpView {

    void showCountdown(String countdownInfo);

    void closePage();
}
