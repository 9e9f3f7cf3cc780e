/*
 * Builds the wait page widget from the session's views, registers it with the session and sends
 * margin changes to the presenter. The top margin goes to onSwitchMode and the bottom margin to
 * onSwitchRoute, reached through getPresenter(), so the presenter must be set as listener before
 * the widget raises them. stopNavigation ends the session's navigation and destroys the widget,
 * and the message view is shown or hidden through the widget.
 */
package com.didi.nav.sdk.driver.presenter.wait;

import android.content.Context;
import android.view.View;

import com.didi.map.outer.map.MapView;
import com.didi.nav.sdk.driver.order.route.BaseRouteHost;
import com.didi.nav.sdk.driver.widget.WaitWidget;
import com.didi.nav.sdk.host.NavContext;
import com.didichuxing.map.maprouter.sdk.base.aa;

/**
 * View层，View渲染
 */
public class ProspectWaitViewImpl extends BaseRouteHost<ProspectContract.PassengerMarginListener> implements ProspectContract.ProspectWaitView {

    private NavContext session;

    private WaitWidget waitWidget;

    public ProspectWaitViewImpl(NavContext session) {
        super(session);
        this.session = session;
        waitWidget = new WaitWidget(session.getMapContext());
        aa widgetViewOp = session.getWidgetViewOptions();
        if (widgetViewOp != null) {
            WaitWidget.ViewOption op = new WaitWidget.ViewOption();
            // Only the mode field of the session options is copied; without options the widget
            // keeps its default.
            op.mode = widgetViewOp.a;
            waitWidget.setWidgetViewOp(op);
        }
        waitWidget.setActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        waitWidget.setZoomClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        waitWidget.setActionButtonState(true, 0);
        waitWidget.setZoomButtonState(true, 2);
        waitWidget.setBottomView(session.getBottomView());
        waitWidget.setPassengerInfoView(session.getPassengerInfoView());
        waitWidget.setTitleView(session.getTitleView());
        // The message view is attached only when the session supplies one.
        if (session.getMsgView() != null) {
            waitWidget.setMsgView(session.getMsgView());
        }
        waitWidget.setWaitMarginChangeListener(new WaitWidget.MarginChangeListener() {
            @Override
            public void onTopMarginChanged(int margin) {
                getPresenter().onSwitchMode(margin);
            }

            @Override
            public void onBottomMarginChanged(int margin) {
                getPresenter().onSwitchRoute(margin);
            }
        });
        session.addWidget(waitWidget);
    }


    @Override
    public Context getContext() {
        return session.getMapContext();
    }

    @Override
    public MapView getMapView() {
        return session.getMapView();
    }

    @Override
    public void stopNavigation() {
        session.onNavStop();
        waitWidget.destroy();
    }

    @Override
    public void showMsgView() {
        waitWidget.showMsgView(session.getMsgView());
    }

    @Override
    public void hideMsgView() {
        waitWidget.hideMsgView();
    }


    @Override
    public void setZoomButtonEnabled(boolean enabled) {
        // The second argument stays 2, as in the constructor, where ProspectTripView passes -1.
        waitWidget.setZoomButtonState(enabled, 2);
    }

    protected ProspectContract.PassengerMarginListener getPresenter() {
        // Casts the listener held by BaseRouteHost, so a listener of any other type throws
        // ClassCastException here.
        return (ProspectContract.PassengerMarginListener) listener;
    }
}
