/*
 * Route host for the wait scene: its constructor builds a WaitWidget from the NavContext, routes
 * the widget's button clicks and margin changes to the attached WaitOrderView, and adds the widget
 * to the context. It also serves WaitOrderPresenter's widget actions by delegating to the widget
 * or the context. The listener must be set to a WaitContract.WaitOrderView before any click or
 * margin change, since each callback casts it at that moment.
 */
package com.didi.nav.sdk.driver.scene.wait;

import android.view.View;

import com.didi.nav.sdk.host.NavContext;
import com.didi.nav.sdk.driver.order.route.BaseRouteHost;
import com.didi.nav.sdk.driver.order.route.RouteContract;
import com.didi.nav.sdk.driver.widget.WaitWidget;
import com.didichuxing.map.maprouter.sdk.base.aa;
import com.didichuxing.map.maprouter.sdk.base.RoutePoint;

import java.util.List;

public class WaitDelegate extends BaseRouteHost<WaitContract.WaitOrderView> implements WaitContract.WaitWidgetActions {

    private WaitWidget waitWidget;
    private NavContext mapContainer;

    /**
     * constructor
     *
     * @param context NavContext
     */
    public WaitDelegate(NavContext context) {
        super(context);

        mapContainer = context;
        waitWidget = new WaitWidget(context.getMapContext());
        // Only field a of the options is copied, into the widget's mode; with no options,
        // setWidgetViewOp is never called.
        aa viewOp = context.getWidgetViewOptions();
        if (viewOp != null) {
            // init widget view options
            WaitWidget.ViewOption op = new WaitWidget.ViewOption();
            op.mode = viewOp.a;
            // binding widget view options
            waitWidget.setWidgetViewOp(op);
        }

        // init event listener
        waitWidget.setActionClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getWaitOrderView().onConfirm();
            }

        });

        // zoom to best view button event
        waitWidget.setZoomClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getWaitOrderView().onCancel();
            }

        });

        waitWidget.setActionButtonState(true, 0);
        // Top margin changes reach onSwitchMode as paddingX, and bottom margin changes reach
        // onSwitchRoute as paddingY.
        waitWidget.setWaitMarginChangeListener(new WaitWidget.MarginChangeListener() {

            @Override
            public void onTopMarginChanged(int paddingX) {
                getWaitOrderView().onSwitchMode(paddingX);
            }

            @Override
            public void onBottomMarginChanged(int paddingY) {
                getWaitOrderView().onSwitchRoute(paddingY);
            }

        });

        waitWidget.setZoomButtonState(true, 2);

        waitWidget.setBottomView(context.getBottomView());

        waitWidget.setPassengerInfoView(context.getPassengerInfoView());

        waitWidget.setTitleView(context.getTitleView());

        // The message view is bound only when the context has one; showMsgView fetches it from the
        // context again each time it shows.
        if (context.getMsgView() != null) {
            waitWidget.setMsgView(context.getMsgView());
        }

        // Added only after every view and listener has been configured.
        context.addWidget(waitWidget);
    }

    /**
     * Called from WaitOrderPresenter.release; the context is released before the widget is
     * destroyed.
     */
    @Override
    public void release() {
        mapContainer.release();
        waitWidget.destroy();
    }

    @Override
    public void showMsgView() {
        waitWidget.showMsgView(mapContainer.getMsgView());
    }

    @Override
    public void hideMsgView() {
        waitWidget.hideMsgView();
    }

    @Override
    public void setMapMoving(boolean isMoving) {
        waitWidget.setZoomButtonState(isMoving, -1);
    }

    @Override
    public List<RoutePoint> getPassengers() {
        return mapContainer.getPassengerInfoList();
    }

    /**
     * Casts the base listener on every call and returns null if no listener is set.
     */
    protected WaitContract.WaitOrderView getWaitOrderView() {
        return (WaitContract.WaitOrderView) listener;
    }

    @Override
    public void setListener(RouteContract.RouteViewListener listener) {
        super.setListener(listener);
    }

}
