/*
 * Builds the on-map wait widget for a carpool trip and passes its user input on to the presenter.
 * The constructor creates a WaitWidget on the session's map context. It copies the display mode
 * from the session's widget options when present, wires the action, zoom and margin callbacks,
 * attaches the session's views and registers the widget with the session. Each callback reaches
 * the presenter through getPresenter(), so a listener must be set before the widget raises events.
 * stopNavigation() ends the session's navigation and then destroys the widget.
 */
package com.didi.nav.sdk.driver.carpool.wait;

import android.content.Context;
import android.view.View;

import com.didi.map.outer.map.MapView;
import com.didi.nav.sdk.driver.order.route.BaseRouteHost;
import com.didi.nav.sdk.driver.order.route.RouteContract;
import com.didi.nav.sdk.driver.widget.WaitWidget;
import com.didi.nav.sdk.host.NavContext;
import com.didichuxing.map.maprouter.sdk.base.aa;
import com.didichuxing.map.maprouter.sdk.base.RoutePoint;

import java.util.List;

public class ProspectTripView extends BaseRouteHost<CarpoolWaitContract.CarpoolWaitView> implements CarpoolWaitContract.CarpoolWaitOperator {

    private NavContext session;

    private WaitWidget waitWidget;


    public ProspectTripView(NavContext session) {
        super(session);
        this.session = session;
        waitWidget = new WaitWidget(session.getMapContext());
        aa widgetViewOp = session.getWidgetViewOptions();
        if (widgetViewOp != null) {
            WaitWidget.ViewOption op = new WaitWidget.ViewOption();
            // Only the mode field of the session options is copied; with no options the widget
            // keeps its default view option.
            op.mode = widgetViewOp.a;
            waitWidget.setWidgetViewOp(op);
        }
        waitWidget.setActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onActionClick();
            }
        });
        waitWidget.setZoomClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onZoomClick();
            }
        });
        waitWidget.setWaitMarginChangeListener(new WaitWidget.MarginChangeListener() {
            @Override
            public void onTopMarginChanged(int marginTop) {
                // A top margin change switches the presenter's mode and a bottom margin change
                // switches its route, each passing the new margin.
                getPresenter().onSwitchMode(marginTop);
            }

            @Override
            public void onBottomMarginChanged(int marginBottom) {
                getPresenter().onSwitchRoute(marginBottom);
            }
        });
        waitWidget.setActionButtonState(true, 0);
        waitWidget.setZoomButtonState(true, 2);
        waitWidget.setBottomView(session.getBottomView());
        waitWidget.setPassengerInfoView(session.getPassengerInfoView());
        waitWidget.setTitleView(session.getTitleView());
        // The message view is optional, so the widget gets one only when the session supplies it.
        if (session.getMsgView() != null) {
            waitWidget.setMsgView(session.getMsgView());
        }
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

    protected CarpoolWaitContract.CarpoolWaitView getPresenter() {
        // Casts the listener held by BaseRouteHost, so a listener of any other type throws
        // ClassCastException here.
        return (CarpoolWaitContract.CarpoolWaitView) listener;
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
        // Passes -1 as the second argument, where the constructor passes 2.
        waitWidget.setZoomButtonState(enabled, -1);
    }

    @Override
    public void setListener(RouteContract.RouteViewListener listener) {
        super.setListener(listener);
    }

    @Override
    public List<RoutePoint> getPassengers() {
        return session.getPassengerInfoList();
    }
}
