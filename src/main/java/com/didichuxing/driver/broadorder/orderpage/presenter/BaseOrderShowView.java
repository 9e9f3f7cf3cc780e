/*
 * Contract the presenter drives: order display, countdown text, grab and close button state and
 * loading. isGrabbing is read before the presenter replaces or redraws the shown order.
 */
package com.didichuxing.driver.broadorder.orderpage.presenter;

import android.view.View;

import com.didichuxing.driver.broadorder.model.BroadOrder;
import com.didichuxing.driver.sdk.mvp.MvpView;

public interface BaseOrderShowView extends MvpView {

    public void updateCountdown(final int seconds);

    public void setGrabClickListener(final View.OnClickListener listener);

    public void showOrder(BroadOrder order);

    public void showMessage(final String text);

    public void setGrabEnabled(final boolean enable);

    public boolean isGrabbing();

    void hideLoading();

    public void showCountdownText(String text);

    public void setCloseEnabled(final boolean enable);

    public void showTitle(String titleMsg);

}
