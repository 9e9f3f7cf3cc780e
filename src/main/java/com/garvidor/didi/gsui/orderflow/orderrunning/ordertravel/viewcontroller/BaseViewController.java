/*
 * Builds the in-trip order screen around a map view and keeps its panels in step with the current
 * serving order. onCreate first builds the map, then the passenger card with its serial-cancel
 * overlay, the status bar, the title bar and the bottom bar, and registers each component
 * presenter with the page presenter. The card, title and bottom views are placed through the map
 * view's router presenter. It then listens for local order broadcasts and for bill or detail
 * fragments covering the map. Bottom-bar slides and broadcasts both read the current order and
 * dispatch on its status to protected hooks, which subclasses override to change which panels
 * show.
 */
package com.garvidor.didi.gsui.orderflow.orderrunning.ordertravel.viewcontroller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.driver.config.ServerConfigAccess;
import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.sdk.app.LocationManager;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.widget.dialog.ConfirmDialog;
import com.didichuxing.driver.sdk.widget.dialog.DialogActionListener;
import com.didichuxing.map.maprouter.sdk.base.MapRouterContract;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;
import com.didichuxing.map.maprouter.sdk.util.DimenUtils;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.orderflow.common.component.bottombar.BottomBarComponent;
import com.garvidor.didi.gsui.orderflow.common.component.bottombar.model.BottomBarListener;
import com.garvidor.didi.gsui.orderflow.common.component.bottombar.presenter.BottomBarPresenter;
import com.garvidor.didi.gsui.orderflow.common.component.bottombar.view.BottomBarMvpView;
import com.garvidor.didi.gsui.orderflow.common.component.map.FlowMapComponent;
import com.garvidor.didi.gsui.orderflow.common.component.map.view.MapStateListener;
import com.garvidor.didi.gsui.orderflow.common.component.map.presenter.BaseFlowMapPresenter;
import com.garvidor.didi.gsui.orderflow.common.component.passengerinfo.PassengerInfoDelegate;
import com.garvidor.didi.gsui.orderflow.common.component.passengerinfo.presenter.PassengerInfoPresenter;
import com.garvidor.didi.gsui.orderflow.common.component.passengerinfo.view.PassengerInfoMvpView;
import com.garvidor.didi.gsui.orderflow.common.component.serialcancel.SerialCancelComponent;
import com.garvidor.didi.gsui.orderflow.common.component.serialcancel.presenter.SerialCancelPresenter;
import com.garvidor.didi.gsui.orderflow.common.component.serialcancel.view.SerialCancelView;
import com.garvidor.didi.gsui.orderflow.common.component.statusbar.StatusBarComponent;
import com.garvidor.didi.gsui.orderflow.common.component.statusbar.view.StatusBarView;
import com.garvidor.didi.gsui.orderflow.common.component.titlebar.TitleBarComponent;
import com.garvidor.didi.gsui.orderflow.common.component.titlebar.view.TitleBarView;
import com.garvidor.didi.gsui.orderflow.common.util.ServingUtil;
import com.garvidor.didi.gsui.orderflow.common.view.BarrierGroupLayout;
import com.garvidor.didi.gsui.orderflow.orderrunning.OrderServingActivity;
import com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.BillFragment2;
import com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.TaxiBillFragment;
import com.garvidor.didi.gsui.orderflow.orderrunning.ordertravel.OrderTravelPresenter;
import com.garvidor.didi.gsui.orderflow.orderrunning.traveldetail.TravelDetailFragment;
import com.garvidor.didi.util.AppUtils;
import com.garvidor.didi.util.OmegaEventTracker;

/**
 * Base of the controllers in this package: view building, broadcast wiring and fragment wiring
 * stay here, while subclasses override the handleStatus and show/hide hooks.
 */
public class BaseViewController implements ViewController {
    /**
     * Tag handed to each component's init call here and in subclasses; its value is null.
     */
    protected static final String placeholderTag = null;
    protected final Context context;
    /**
     * True after the map reports ready and false after it reports an error; showBottomPanels shows
     * the status bar only while this is false.
     */
    protected boolean mapExpanded = false;
    /**
     * Set in initMapView; the fragment callbacks call its presenter, which works because onCreate
     * runs initViews before registerFragmentCallback.
     */
    private MapRouterView mapView;
    /**
     * Router presenter of the map view; it hosts the card, title, bottom and status views, so it
     * must be set before initPassengerInfo, initTitleBar and initBottomBar run.
     */
    private MapRouterContract.Presenter viewLayouter;
    private View passengerPanel;
    private SerialCancelPresenter seriesOrderPresenter;
    /**
     * Holds the passenger view and the 80 dp serial-cancel view. setViewBarrier is raised by the
     * series-cancel broadcast and lowered when that view closes; setShowBottom is driven by
     * setPassengerViewVisible.
     */
    private BarrierGroupLayout barrierLayout;
    private View statusBar;
    /**
     * View returned by setBottomView; setBottomBarVisible slides it in and out.
     */
    private View bottomBar;
    private PassengerInfoPresenter passengerInfoPresenter;
    /**
     * Registered for the actions in registerReceiver plus any that configureFilter adds; null
     * intents are dropped before dispatch.
     */
    private final BroadcastReceiver orderStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            onBroadcastReceived(intent);
        }
    };
    /**
     * Lowers the barrier once the serial-cancel view closes, undoing the setViewBarrier(true) made
     * on a series-cancel broadcast.
     */
    private SerialCancelView.CloseListener barrierListener = new SerialCancelView.CloseListener() {
        @Override
        public void onClose() {
            barrierLayout.setViewBarrier(false);
        }
    };
    /**
     * Marks the map as covered while a travel-detail or bill fragment has a view, and uncovered
     * when that view is destroyed. It is registered non-recursively, so child fragments are not
     * reported.
     */
    private FragmentManager.FragmentLifecycleCallbacks fragmentCallback = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
            super.onFragmentViewCreated(fm, f, v, savedInstanceState);

            if (f instanceof TravelDetailFragment || f instanceof TaxiBillFragment || f instanceof BillFragment2) {
                mapView.getPresenter().onCovered();
            }

        }

        @Override
        public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
            super.onFragmentViewDestroyed(fm, f);

            if (f instanceof TravelDetailFragment || f instanceof TaxiBillFragment || f instanceof BillFragment2) {
                mapView.getPresenter().onUncovered();
            }

        }
    };

    /**
     * Fragment callbacks need a FragmentActivity context, and handleStatusFour casts the context
     * to OrderServingActivity.
     */
    public BaseViewController(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate(View rootView, OrderTravelPresenter orderTravelPresenter) {
        // Views must exist before any broadcast or fragment event can reach barrierLayout,
        // seriesOrderPresenter or mapView.
        initViews(rootView, orderTravelPresenter);
        registerReceiver();
        registerFragmentCallback();
    }

    @Override

    public void onDestroy() {
        // Undoes both registrations made in onCreate.
        unregisterReceiver();
        unregisterFragmentCallback();
    }

    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        // Never consumes a key event; false leaves it to the caller.
        return false;
    }

    private void registerFragmentCallback() {
        // Only a FragmentActivity has a support fragment manager; with any other context the map
        // gets no cover or uncover calls.
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallback, false);
        }
    }

    private void unregisterFragmentCallback() {
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentCallback);
        }
    }

    /**
     * 注册广播接收
     */
    private void registerReceiver() {
        // 行程状态改变通知广播
        IntentFilter filter = new IntentFilter("action_order_status_changed");
        // 连环单取消广播
        filter.addAction("action_series_order_cancel_by_driver");
        // Subclass hook that can add actions before registration; the base adds none.
        configureFilter(filter);
        // Register and unregister both use the application context, so they reach the same manager
        // instance.
        LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).registerReceiver(orderStatusReceiver, filter);
    }

    /**
     * 在onDestroy销毁时取消广播监听
     */
    private void unregisterReceiver() {
        LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).unregisterReceiver(orderStatusReceiver);
    }

    private void initViews(View rootView, OrderTravelPresenter orderTravelPresenter) {
        // initMapView must run first because it sets viewLayouter, which the passenger, title and
        // bottom steps use to place their views.
        initMapView(rootView, orderTravelPresenter);
        initPassengerInfo(orderTravelPresenter);
        initStatusBar(orderTravelPresenter);
        initTitleBar(orderTravelPresenter);
        initBottomBar(orderTravelPresenter);
    }

    private void initMapView(View rootView, OrderTravelPresenter orderTravelPresenter) {
        FlowMapComponent mapComponent = new FlowMapComponent();
        ViewGroup mapContainer = rootView.findViewById(R.id.map_layout);
        mapComponent.init(context, mapContainer, placeholderTag);
        // The map view fills the map_layout container and is cached for the fragment callbacks.
        mapContainer.addView(mapView = (MapRouterView) mapComponent.getView().getView(),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        BaseFlowMapPresenter mapPresenter = mapComponent.getPresenter();
        orderTravelPresenter.addPresenter(mapPresenter);
        // Read from the map view: the map presenter takes its router presenter only in onCreate,
        // which the page dispatches after its views are built.
        viewLayouter = mapComponent.getView().getPresenter();
        // Both map callbacks set the expanded flag, switch passenger nav mode and redraw with
        // renderMapEvent true, so display status 2 goes to showOrderViews rather than
        // showArrivedViews.
        mapPresenter.setMapListener(new MapStateListener() {
            @Override
            public void onMapReady() {
                // The flag is set before the destroyed check, so it stays current even when the UI
                // update is skipped.
                mapExpanded = true;
                // A callback may arrive after the activity is destroyed; views are then left
                // untouched.
                if (isActivityDestroyed()) return;
                setPassengerInfoVisible(true);
                updateOrderState(true);
            }

            @Override
            public void onMapError() {
                mapExpanded = false;
                if (isActivityDestroyed()) return;
                setPassengerInfoVisible(false);
                updateOrderState(true);
            }
        });
    }

    /**
     * Stacks the passenger view and the serial-cancel view in one BarrierGroupLayout and makes it
     * the map's card view. The layout starts with setShowBottom and setViewBarrier both false;
     * order state and the series-cancel broadcast turn them on later.
     */
    private void initPassengerInfo(OrderTravelPresenter orderTravelPresenter) {
        PassengerInfoDelegate passengerDelegate = new PassengerInfoDelegate();
        passengerDelegate.init(context, null, placeholderTag);
        View passengerView = ((PassengerInfoMvpView) passengerDelegate.getView()).getView();
        SerialCancelComponent seriesOrderCancelComponent = new SerialCancelComponent();
        seriesOrderCancelComponent.init(context, null, placeholderTag);
        SerialCancelView seriesOrderView = (SerialCancelView) seriesOrderCancelComponent.getView();
        View seriesOrderCancelView = seriesOrderView.getView();
        // Closing this view lowers the barrier through barrierListener.
        seriesOrderView.setCloseListener(barrierListener);
        seriesOrderPresenter = (SerialCancelPresenter) seriesOrderCancelComponent.getPresenter();
        // The presenter is kept in a field so the series-cancel broadcast can pass it the order
        // id.
        orderTravelPresenter.addPresenter(seriesOrderPresenter);

        barrierLayout = new BarrierGroupLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        barrierLayout.setLayoutParams(lp);
        barrierLayout.addView(passengerView);
        barrierLayout.addView(seriesOrderCancelView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DimenUtils.dpToPx(context, 80.0F)));
        // Placing the card goes through viewLayouter, so initMapView must already have run.
        passengerPanel = viewLayouter.setCardView(barrierLayout);

        passengerInfoPresenter = (PassengerInfoPresenter) passengerDelegate.getPresenter();
        orderTravelPresenter.addPresenter(passengerInfoPresenter);
        barrierLayout.setShowBottom(false);
        barrierLayout.setViewBarrier(false);
    }

    private void initStatusBar(OrderTravelPresenter orderTravelPresenter) {
        StatusBarComponent statusBarComponent = new StatusBarComponent();
        statusBarComponent.init(context, null, placeholderTag);
        View statusBarView = (((StatusBarView) statusBarComponent.getView()).getView());
        // Only kept here; setStatusBarVisible adds it to the map layout or removes it as order
        // state changes.
        statusBar = statusBarView;
        orderTravelPresenter.addPresenter(statusBarComponent.getPresenter());
    }

    private void initTitleBar(OrderTravelPresenter orderTravelPresenter) {
        TitleBarComponent titleBarComponent = new TitleBarComponent();
        titleBarComponent.init(context, null, placeholderTag);
        // The right title button opens trip detail through onTitleRightClick.
        View titleBarView = (((TitleBarView) titleBarComponent.getView()).getView());
        ((TitleBarView) titleBarComponent.getView()).setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseViewController.this.onTitleRightClick();
            }
        });
        viewLayouter.setTitleView(titleBarView);
        orderTravelPresenter.addPresenter(titleBarComponent.getPresenter());
    }

    private void initBottomBar(OrderTravelPresenter orderTravelPresenter) {
        BottomBarComponent bottomBarComponent = new BottomBarComponent();
        bottomBarComponent.init(context, null, placeholderTag);
        View bottomBarView = ((BottomBarMvpView) bottomBarComponent.getView()).getView();
        // The placed view is the one the show and hide animations act on.
        bottomBar = viewLayouter.setBottomView(bottomBarView);
        ((BottomBarPresenter) bottomBarComponent.getPresenter()).setListener(new BottomBarListener() {
            @Override
            public void onAction(Bundle data) {
                // A full slide is routed through the order-status handlers instead of being sent
                // directly.
                handleBottomBarSlideFull(data);
            }
        });
        orderTravelPresenter.addPresenter(bottomBarComponent.getPresenter());
    }

    /**
     * Reads the current serving order and dispatches on mStatus. Status 1 may first ask the driver
     * to confirm arrival, 2 and 4 go to overridable hooks, and any other status sends the bottom
     * click unchanged. If reading the order throws, the slide is ignored.
     */
    private void handleBottomBarSlideFull(Bundle data) {
        NOrderInfo order = null;
        try {
            order = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            return;
        }

        Logger.getInstance().e("BaseViewController handlerBottomBarSlideFull status = " + order.mStatus);
        switch (order.mStatus) {
            case 1:
                handleNormalStatus(order, data);
                break;
            case 2:
                handleStatusTwo(order, data);
                break;
            case 4:
                handleStatusFour(order, data);
                break;
            default:
                ServingUtil.sendBottomClick(data);
                break;
        }
    }

    /**
     * Returns true and shows a confirm dialog when the driver is farther from the pickup point
     * than the server's arrive distance; false means no dialog was shown and the caller sends the
     * click itself. For example, with a limit of 500 and a distance of 800, the dialog shows and
     * the click goes out only on confirm; at 300 it returns false.
     */
    private boolean showDistanceWarning(final NOrderInfo order, final Bundle data) {
        double fromLat = order.mFromLat;
        double fromLng = order.mFromLng;
        double curLat = LocationManager.getInstance().getLatitude();
        double curLng = LocationManager.getInstance().getLongitude();
        // Both points are passed longitude first, then latitude.
        double dest = DIDILocation.distanceBetween(curLng, curLat, fromLng, fromLat);
        if (dest > ServerConfigAccess.getInstance().getArriverDistance()) {
            final ConfirmDialog dialog = new ConfirmDialog(
                    context);
            int title;
            // Order type 1 with sid 258 uses the go_pick_get_passenger_tips_que text; every other
            // order uses tips_txt_warn.
            if (order.mOrderType == 1 && order.mSid == 258) {
                title = R.string.go_pick_get_passenger_tips_que;
            } else {
                title = R.string.go_pick_get_passenger_tips_txt_warn;
            }

            dialog.show(StringUtils.getString(context, title), StringUtils.getString(
                    context, R.string.confirm_arrive), StringUtils.getString(
                    context, R.string.cancel_txt), new DialogActionListener() {
                @Override
                public void submit() {
                    // Confirm tracks the click with the current formatted coordinates, closes the
                    // dialog and only then sends the held bottom click; cancel tracks and closes
                    // without sending it.
                    OmegaEventTracker.trackArriveConfirmClick(order.mOrderId,
                            AppUtils.formatCoordinate(LocationManager.getInstance().getLongitude()),
                            AppUtils.formatCoordinate(LocationManager.getInstance().getLatitude()));
                    dialog.dismiss();
                    ServingUtil.sendBottomClick(data);
                }

                @Override
                public void cancel() {
                    OmegaEventTracker.trackArriveCancelClick(order.mOrderId,
                            AppUtils.formatCoordinate(LocationManager.getInstance().getLongitude()),
                            AppUtils.formatCoordinate(LocationManager.getInstance().getLatitude()));
                    dialog.dismiss();
                }
            });
            return true;
        }
        return false;
    }

    private boolean isActivityDestroyed() {
        // Only an OrderServingActivity context is checked; any other context counts as not
        // destroyed.
        return context instanceof OrderServingActivity && ((OrderServingActivity) context).isDestroyed();
    }

    private void setPassengerInfoVisible(boolean visible) {
        // Guards calls made before initPassengerInfo sets the presenter, since the map callbacks
        // are wired earlier in initMapView.
        if (passengerInfoPresenter == null) {
            return;
        }
        passengerInfoPresenter.setNavMode(visible);
    }

    protected void setStatusBarVisible(boolean visible) {
        Logger.getInstance().e("baseview--statusbar-" + visible);
        if (visible) {
            // Showing adds the status view to the map layout; hiding removes it instead of
            // changing its visibility.
            viewLayouter.setStatusView(statusBar);
        } else {
            viewLayouter.removeStatusView();
        }
    }

    protected void setBottomBarVisible(boolean visible) {
        Logger.getInstance().e("baseview--bottombar-" + visible);
        if (visible) {
            showWithAnimation(bottomBar);
        } else {
            hideWithAnimation(bottomBar);
        }
    }

    protected void setPassengerViewVisible(boolean visible) {
        Logger.getInstance().e("baseview--passengerview-" + visible);
        // The passenger part of the barrier layout is toggled through setShowBottom.
        barrierLayout.setShowBottom(visible);
    }

    /**
     * Does nothing for a null or already visible view, so repeated calls do not restart the
     * slide-in.
     */
    private void showWithAnimation(View view) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        Animation showAnimation = AnimationUtils.loadAnimation(context, R.anim.view_in_from_bottom);
        showAnimation.setInterpolator(new DecelerateInterpolator());
        view.setVisibility(View.VISIBLE);
        view.startAnimation(showAnimation);
    }

    private void hideWithAnimation(View view) {
        if (view == null) return;

        // An already GONE view is skipped, so the slide-out is not replayed.
        if (view.getVisibility() == View.GONE) {
            return;
        }

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.view_out_to_bottom);
        animation.setInterpolator(new DecelerateInterpolator());
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }

    /**
     * Logs two tracking events for the current order, then opens trip detail; if reading the order
     * throws, nothing opens.
     */
    private void onTitleRightClick() {
        NOrderInfo currentOder = null;
        try {
            currentOder = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The first tracker takes the status as a string, built by appending an empty string.
        OmegaEventTracker.trackTripDetailClick(currentOder.mOrderId, currentOder.mTravelId,
                currentOder.mStatus + "");
        OmegaEventTracker.trackInServiceMinfClick(currentOder.mOrderId, currentOder.mStatus);
        ServingUtil.goToTravelDetail(context);
    }

    /*******************************************************************
     * 广播接收
     ********************************************************************/

    private void onBroadcastReceived(Intent intent) {
        // Empty actions are dropped. A series-cancel action also raises the barrier and hands the
        // order id to the serial-cancel presenter, and every non-empty action then reaches
        // onReceiveAction.
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) return;

        switch (action) {
            case "action_series_order_cancel_by_driver": {
                // 司机取消连环单
                String orderId = intent.getStringExtra("series_orderid");
                // A series-cancel broadcast without series_orderid changes nothing here, but the
                // state below is still refreshed.
                if (!TextUtils.isEmpty(orderId)) {
                    barrierLayout.setViewBarrier(true);
                    seriesOrderPresenter.setOrderId(orderId);
                    // The barrier stays up until the serial-cancel view closes and barrierListener
                    // lowers it.
                    seriesOrderPresenter.scheduleClose();
                }
            }
            break;

            default:
                break;
        }

        onReceiveAction(action);
    }

    /**
     * Runs for every non-empty broadcast action; the base redraws with renderMapEvent false, so
     * display status 2 shows the arrived views.
     */
    protected void onReceiveAction(String action) {
        refreshState();
        Logger.getInstance().e(getClass().getName() + " BroadcastReceiver -- onReceive() " + action);
    }

    private void refreshState() {
        updateOrderState(false);
    }

    /**
     * Maps the order's display status to panel hooks: 1 and 1024 call showBottomPanels, 2 calls
     * showOrderViews after a map event or showArrivedViews after a broadcast, 4 calls
     * hideOrderViews, and any other status leaves the panels as they are. This dispatch uses
     * getDisplayStatus, while the slide handler uses mStatus.
     */
    private void updateOrderState(boolean renderMapEvent) {
        NOrderInfo order = null;
        try {
            order = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        switch (order.getDisplayStatus()) {
            case 1024:
            case 1:
                showBottomPanels();
                break;
            case 2:
                if (renderMapEvent) {
                    showOrderViews(order);
                } else {
                    showArrivedViews(order);
                }
                break;
            case 4:
                hideOrderViews();
                break;
            default:
                break;
        }
    }

    protected void handleNormalStatus(NOrderInfo order, Bundle data) {
        // The click is sent here only when no distance dialog was shown; otherwise the dialog's
        // confirm sends it.
        if (!showDistanceWarning(order, data)) {
            ServingUtil.sendBottomClick(data);
        }
    }

    protected void handleStatusTwo(NOrderInfo order, Bundle data) {
        ServingUtil.sendBottomClick(data);
    }

    /**
     * Casts the context to OrderServingActivity, so status 4 needs the controller to be hosted by
     * that activity.
     */
    protected void handleStatusFour(NOrderInfo order, Bundle data) {
        ServingUtil.startOrderServing((OrderServingActivity) context, order);
    }

    protected void showBottomPanels() {
        // The status bar shows only while the map is not expanded (for example after a map error);
        // the passenger view always shows.
        setStatusBarVisible(!mapExpanded);
        setPassengerViewVisible(true);
    }

    protected void showOrderViews(NOrderInfo order) {
        setStatusBarVisible(true);
        setPassengerViewVisible(true);
    }

    /**
     * Shows the same panels as showOrderViews in the base; the two stay separate so a subclass can
     * treat map-triggered and broadcast-triggered redraws differently, as ProspectViewController
     * does.
     */
    protected void showArrivedViews(NOrderInfo order) {
        setStatusBarVisible(true);
        setPassengerViewVisible(true);
    }

    /**
     * Status 4 keeps the status bar and hides the passenger view.
     */
    protected void hideOrderViews() {
        setStatusBarVisible(true);
        setPassengerViewVisible(false);
    }

    /**
     * Empty by default; subclasses can add actions to the receiver's filter before it is
     * registered.
     */
    protected void configureFilter(IntentFilter filter) {
    }
}
