/*
 * Runs the passenger-confirmation panel and the seat-change bottom dialog for station carpool
 * trips, driven by the order-status hooks of the base controller. handleStatusTwo and
 * showArrivedViews call startTravel, which builds the passenger panel inside seatSelectLayout on
 * first use, registers its presenter with the travel presenter, and asks it to load data. The load
 * callbacks then switch between the panel and the bottom bar. Clicking an order in the panel opens
 * the seat-change component, which is also built once; when it loads, its dialog is configured and
 * shown, and closing the dialog reloads the passenger list. onCreate must run first, because
 * startTravel relies on seatSelectLayout and travelController set there.
 */
package com.garvidor.didi.gsui.orderflow.orderrunning.ordertravel.viewcontroller;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.sdk.log.Logger;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.orderflow.common.component.changeseat.ChangeSeatFactory;
import com.garvidor.didi.gsui.orderflow.common.component.changeseat.ChangeSeatPresenter;
import com.garvidor.didi.gsui.orderflow.common.component.changeseat.ChangeSeatView;
import com.garvidor.didi.gsui.orderflow.common.component.passengerconfirm.PassengerConfirmAdapter;
import com.garvidor.didi.gsui.orderflow.common.component.passengerconfirm.PassengerConfirmCreator;
import com.garvidor.didi.gsui.orderflow.common.component.passengerconfirm.PassengerConfirmPresenter;
import com.garvidor.didi.gsui.orderflow.common.component.passengerconfirm.PassengerConfirmView;
import com.garvidor.didi.gsui.orderflow.common.util.ServingUtil;
import com.garvidor.didi.gsui.orderflow.orderrunning.OrderServingActivity;
import com.garvidor.didi.gsui.orderflow.orderrunning.ordertravel.OrderTravelPresenter;
import com.garvidor.didi.util.OmegaEventTracker;

/**
 * 三送 视图管理
 *
 */
public class StationCarPoolViewController extends BaseViewController {
    
    /**
     * Container for the passenger panel view; onCreate casts it to LinearLayout, matching the
     * LinearLayout.LayoutParams used when the panel is added.
     */
    private ViewGroup seatSelectLayout; // 选座布局
    
    /**
     * Null until the first order click in the passenger panel, then reused for every later click.
     */
    private ChangeSeatFactory changeSeat; // 改派UI
    /**
     * Null until the first startTravel call; built once, so its view is added to seatSelectLayout
     * only once.
     */
    private PassengerConfirmCreator passengerConfirm; // 乘客信息UI
    
    /**
     * Receives the presenters of both child components through addPresenter.
     */
    private OrderTravelPresenter travelController;

    /**
     * Created on the first successful seat-change load and reused afterwards; while it is null,
     * setChangeSeatDialogVisible does nothing.
     */
    private Dialog dialog;

    public StationCarPoolViewController(Context context) {
        super(context);
    }

    @Override
    public void onCreate(View rootView, OrderTravelPresenter travelController) {
        super.onCreate(rootView, travelController);
        
        // The cast throws if the layout resource gives this id to a view that is not a
        // LinearLayout.
        seatSelectLayout = (LinearLayout) rootView.findViewById(R.id.station_carpool_seat_select_layout);
        this.travelController = travelController;
        Logger.getInstance().e("StationCarPoolViewController onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.getInstance().e("StationCarPoolViewController onDestroy");
    }

    /**
     * Builds the panel on the first call and requests a reload on every call; orderInfo must be
     * non-null because its ids are read for tracking.
     */
    private void startTravel(NOrderInfo orderInfo) {

        if(passengerConfirm == null){
            registerFragmentCallback();
        }

        PassengerConfirmPresenter presenter = (PassengerConfirmPresenter) passengerConfirm.getPresenter();
        // The result comes back through the PresenterCallback set in registerFragmentCallback,
        // which shows or hides the panel.
        presenter.loadData();

        OmegaEventTracker.trackCarpoolConfirmPassengerClick(orderInfo.mOrderId, orderInfo.mTravelId);
    }

    // 注册乘客信息
    private void registerFragmentCallback() {
        passengerConfirm = new PassengerConfirmCreator();
        // placeholderTag is inherited from the base controller; the second argument is passed as
        // null.
        passengerConfirm.init(context, null, placeholderTag);

        PassengerConfirmPresenter presenter = (PassengerConfirmPresenter) passengerConfirm.getPresenter();
        PassengerConfirmView view = (PassengerConfirmView) passengerConfirm.getView();
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        seatSelectLayout.addView(view.getView(), params);
        
        // Registering here puts the panel presenter under the travel presenter, alongside its
        // other presenters.
        travelController.addPresenter(passengerConfirm.getPresenter());

        // 改派
        presenter.setOnOrderClickListener(new PassengerConfirmAdapter.OnOrderClickListener() {
            @Override
            public void onOrderClick(String orderId) {
                // getOrderById may return null; showChangeSeat then still builds the component but
                // skips loadOrder, so no dialog appears.
                NOrderInfo orderInfo = OrderServingClient.getOrderById(orderId);
                showChangeSeat(orderInfo);
            }
        });
        /**
         * 设置回调:
         * 1、显示乘客信息
         * 2、隐藏乘客信息
         */
        presenter.setCallback(new PassengerConfirmPresenter.PresenterCallback() {
            @Override
            public void onDataLoaded(Object data) {
                // Loaded data shows the panel and hides the bottom bar; both failure and the
                // pre-charge step reverse this.
                setPassengerInfoVisible(true);
            }

            @Override
            public void onLoadFailed() {
                setPassengerInfoVisible(false);
            }

            @Override
            public void onBeforeCharge() {
                setPassengerInfoVisible(false);
            }
        });
    }

    // 初始化改派view,并且请求加载改派乘客列表
    private void showChangeSeat(NOrderInfo orderInfo) {
        
        // The callback below is attached only once, when the component is first built.
        if(changeSeat == null){

            changeSeat = new ChangeSeatFactory();
            changeSeat.init(context, null, placeholderTag);

            travelController.addPresenter(changeSeat.getPresenter());

            ChangeSeatPresenter presenter = (ChangeSeatPresenter) changeSeat.getPresenter();
            presenter.setCallback(new ChangeSeatPresenter.Callback() {
                @Override
                public void onError() {
                }

                @Override
                public void onLoaded(Object data) {
                    // unregisterReceiver creates and sizes the dialog before it is shown; on the
                    // first load dialog is still null, so without this step
                    // setChangeSeatDialogVisible(true) would return early.
                    unregisterReceiver();
                    setChangeSeatDialogVisible(true);
                }

                @Override
                public void onCancel() {
                    setChangeSeatDialogVisible(false);
                }

                @Override
                public void onDismiss() {
                    setChangeSeatDialogVisible(false);

                    // passengerConfirm is set here, because showChangeSeat is reached only from
                    // the passenger panel's order-click listener.
                    PassengerConfirmPresenter passengerPresenter = (PassengerConfirmPresenter) passengerConfirm.getPresenter();
                    passengerPresenter.loadData();
                }
            });

        }

        // A null order leaves the component built but requests nothing.
        if(orderInfo!=null){
            ChangeSeatPresenter presenter = (ChangeSeatPresenter) changeSeat.getPresenter();
            presenter.loadOrder(orderInfo.mOrderId, orderInfo.mTravelId);
        }
    }

    // 显示/隐藏 乘客信息，并切换底部视图
    private void setPassengerInfoVisible(boolean visible){
        // Panel and bottom bar are kept mutually exclusive: true shows the panel and hides the
        // bar, false does the reverse.
        if(visible){
            updateOrderState(true);
            setBottomBarVisible(false);
        }
        else {
            updateOrderState(false);
            setBottomBarVisible(true);
        }
    }

    // 乘客信息: 可见
    private void unregisterFragmentCallback() {
        // Runs only when the layout is not already visible, so repeated loads do not replay the
        // slide-in.
        if(seatSelectLayout !=null && seatSelectLayout.getVisibility()!= View.VISIBLE){
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.view_in_from_bottom);
            animation.setInterpolator(new DecelerateInterpolator());

            seatSelectLayout.setVisibility(View.VISIBLE);
            seatSelectLayout.startAnimation(animation);
        }
    }

    // 乘客信息: 不可见
    private void registerReceiver() {
        // Runs only when the layout is not already GONE, so repeated hide calls do not replay the
        // slide-out.
        if(seatSelectLayout !=null && seatSelectLayout.getVisibility()!= View.GONE){
            
            // Any dialog opened from the passenger list is closed before the panel hides. The
            // passenger panel may not be built yet, because seatSelectLayout can be visible
            // before startTravel runs.
            if (passengerConfirm != null) {
                PassengerConfirmPresenter presenter = (PassengerConfirmPresenter) passengerConfirm.getPresenter();
                presenter.dismissDialog();
            }

            Animation animation = AnimationUtils.loadAnimation(context, R.anim.view_out_to_bottom);
            animation.setInterpolator(new DecelerateInterpolator());

            seatSelectLayout.setVisibility(View.GONE);
            seatSelectLayout.startAnimation(animation);
        }
    }

    // 显示/隐藏 乘客信息
    private void updateOrderState(boolean visable) {
        // true routes to unregisterFragmentCallback, which slides the panel in; false routes to
        // registerReceiver, which slides it out.
        if(visable){
            unregisterFragmentCallback();
        }
        else {
            registerReceiver();
        }
    }

    // 初始化改派弹窗
    private void unregisterReceiver() {
        // The dialog object is reused, but its content view and window attributes are applied
        // again on every load.
        if (dialog == null)
            dialog = new Dialog(context,R.style.Dialog);
        // Not cancelable, so the back key does not close it; it closes through the onCancel and
        // onDismiss callbacks or through onReceiveAction.
        dialog.setCancelable(false);
        
        ChangeSeatView view = (ChangeSeatView) changeSeat.getView();
        dialog.setContentView(view.getView());
        
        WindowManager.LayoutParams attributes =  dialog.getWindow().getAttributes();
        // Bottom gravity with full width and wrap-content height, plus the zeroed decor padding
        // below, lets the seat-change view span the bottom edge.
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dialog.getWindow().setAttributes(attributes);
    }

    // 显示/隐藏 改派UI
    private void setChangeSeatDialogVisible(boolean visible) {
        // Covers broadcasts or callbacks that arrive before any seat-change load has created the
        // dialog.
        if(dialog == null)return;
        if(visible) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.view_in_from_bottom);
            animation.setInterpolator(new DecelerateInterpolator());
            // setFillAfter keeps the view at its final animation frame.
            animation.setFillAfter(true);

            ChangeSeatView view = (ChangeSeatView) changeSeat.getView();
            view.startAnimation(animation);
            dialog.show();
        }
        else {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.view_out_to_bottom);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setFillAfter(true);

            ChangeSeatView view = (ChangeSeatView) changeSeat.getView();
            view.startAnimation(animation);

            // The dialog is dismissed right after the slide-out animation is started.
            dismissChangeSeatDialog();
        }
    }
    

    // 关闭改派弹窗
    private void dismissChangeSeatDialog() {
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void configureFilter(IntentFilter filter) {
        // A null filter is ignored, and neither action is added.
        if (filter == null)
            return;
        filter.addAction("action_station_carpool_timeout");
        filter.addAction("action_carpool_order_notification");
    }

    @Override
    protected void onReceiveAction(String action) {
        super.onReceiveAction(action);
        // Every received action closes the seat-change dialog after the base handling has run.
        setChangeSeatDialogVisible(false);
    }

    @Override
    protected void handleStatusTwo(NOrderInfo orderInfo, Bundle bundle) {
        startTravel(orderInfo);
    }

    @Override
    protected void handleStatusFour(NOrderInfo orderInfo, Bundle bundle) {
        // The cast requires this controller's context to be an OrderServingActivity.
        ServingUtil.finishTripWithConfirm((OrderServingActivity) context, orderInfo);
    }
    @Override
    protected void showBottomPanels() {
        // The bottom bar shows only when the map is not expanded, and the passenger view only when
        // it is; the passenger panel is always hidden.
        setBottomBarVisible(!mapExpanded);
        setPassengerViewVisible(mapExpanded);
        setPassengerInfoVisible(false);
    }

    @Override
    protected void showArrivedViews(NOrderInfo orderInfo) {
        setBottomBarVisible(true);
        setPassengerViewVisible(false);
        // Arrival shows the bottom bar and starts the passenger flow, and the panel later replaces
        // the bar once data loads.
        startTravel(orderInfo);
    }

    @Override
    protected void showOrderViews(NOrderInfo orderInfo) {
        setBottomBarVisible(true);
        setPassengerViewVisible(false);
    }

    @Override
    protected void hideOrderViews() {
        // Hides the bottom bar and passenger panel, and shows the passenger view only when the map
        // is expanded.
        setBottomBarVisible(false);
        setPassengerViewVisible(mapExpanded);
        setPassengerInfoVisible(false);
    }

}
