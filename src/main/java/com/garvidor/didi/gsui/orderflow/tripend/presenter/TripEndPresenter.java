/*
 * Holds the trip-end order and scene for TripEndActivity and decides what that activity shows,
 * even though it implements the model contract. loadOrder stores the order number and calls
 * fetchDetail to request the final detail. On success the detail is stored, the scene is resolved
 * (it may become canceled), the title bar and body are set, and a payment-state event is tracked.
 * A failed or empty response closes the activity. scene and supportScene both start at 1 and are
 * set together; only scene changes after loading.
 */
package com.garvidor.didi.gsui.orderflow.tripend.presenter;

import android.view.View;

import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.net.api.TripDetailApi;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.common.net.model.NTripDetailResponse;
import com.didichuxing.driver.orderflow.tripend.helper.TripEndOrderHelper;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.orderflow.tripend.TripEndContract;
import com.garvidor.didi.gsui.orderflow.tripend.TripEndTextHelper;
import com.garvidor.didi.gsui.orderflow.tripend.view.TripEndActivity;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.util.OmegaEventTracker;
import com.garvidor.didi.util.ToastUtil2;

import java.util.List;

public class TripEndPresenter implements TripEndContract.TripEndModel {

    private TripEndActivity activity;
    /**
     * Created once in the constructor and never replaced; loadOrder and fetchDetail fill it in
     * place.
     */
    private final TripEndOrderHelper order;
    private int scene = 1;
    private int supportScene = 1;

    public TripEndPresenter(TripEndActivity view) {
        this.order = new TripEndOrderHelper();
        this.activity = view;
        // Registers with the activity during construction, so the activity can call back before
        // any order is loaded.
        activity.setPresenter(this);
    }

    public void fetchDetail() {
        // Starts the activity's default transition before the request is sent.
        activity.startDefaultTransition();
        final TripEndOrderHelper helper = getOrder();
        TripDetailApi api = new TripDetailApi();
        api.getOrderFinalDetail(helper.getOrderNo(), helper.getTravelId(),
                new ResponseListener<NTripDetailResponse>() {
                    @Override
                    public void onSuccess(String tag, NTripDetailResponse response) {
                        if (response == null || response.data == null) {
                            // Every branch releases the activity, and this one does it before
                            // closing the screen because there is nothing to show.
                            OrderServingClient.releaseActivity();
                            activity.finish();
                            return;
                        }
                        helper.setDetail(response.data);
                        // Must run before renderOrderDetail, because the title and body read
                        // getScene. For example, order status 12 with scene 2 switches to scene 3
                        // (the canceled title).
                        scene = new TripEndTextHelper().resolveScene(scene, response.data);
                        renderOrderDetail();
                        OrderServingClient.releaseActivity();
                    }

                    @Override
                    public void onError(String tag, NBaseResponse error) {
                        OrderServingClient.releaseActivity();
                        activity.finish();
                        if (error != null) {
                            ToastUtil2.showInfo(error.getErrorMessage());
                        }
                    }
                });
    }

    @Override
    public boolean setSupportScene(int param_scene) {
        switch (param_scene) {
            case 1:
            case 2:
            case 3:
                break;
            default:
                Logger.getInstance().error("TripEndPresenter [setSupportScene] unknown " + param_scene);
                Logger.getInstance().info("TripEndPresenter [setSupportScene] unknown " + param_scene);
                return false;
        }
        scene = param_scene;
        supportScene = param_scene;
        return true;
    }

    @Override
    public int getScene() {
        return scene;
    }

    @Override
    public int getSupportScene() {
        return supportScene;
    }

    @Override
    public void loadOrder(String orderId) {
        order.setOrderNo(orderId);
        fetchDetail();
    }

    @Override
    public boolean isSupportedScene() {
        // True only when supportScene is 1, the detail scene.
        return new TripEndTextHelper().isDetailScene(supportScene);
    }

    @Override
    public TripEndOrderHelper getOrder() {
        return order;
    }

    @Override
    public boolean isOrderAvailable() {
        // False for any order that is not a carpool, and for a carpool with a null or empty order
        // list under its travel id.
        if (order.isCarPool()) {
            List<NOrderInfo> orderInfos = OrderServingClient.getOrderListById(order.getTravelId());
            if (orderInfos != null && orderInfos.size() != 0) {
                return true;
            }
        }
        return false;
    }

    private void renderOrderDetail() {
        // The title bar is set first, then the body for the resolved scene, then the payment-state
        // event is tracked.
        showBottomPanel();
        showCard();
        updatePayStatus();
    }

    private void updatePayStatus() {
        // An isOfflinePay of 1 tracks the offline switch; any other value tracks the online-unpaid
        // switch.
        if (order.getOrderDetail().isOfflinePay == 1) {
            OmegaEventTracker.trackEndOfflineSwitch();
        } else {
            OmegaEventTracker.trackEndOnlineUnpaySwitch();
        }
    }

    private void showBottomPanel() {
        // When the order has no more-information text, the title bar is set without the more menu
        // listener.
        if (showCancelDialog()) {
            return;
        }
        // Reached only when the order has more-information text, so the more-menu listener is
        // attached here.
        showDialogButton();
    }

    private void showDialogButton() {
        TripEndTextHelper textHelper = new TripEndTextHelper();
        String title = textHelper.getTitle(activity, getScene());
        // Outside the detail scene the title bar gets no back listener. In the detail scene
        // (supportScene 1) its back action closes the activity.
        if (!textHelper.isDetailSceneForOrder(supportScene, order.getDetail())) {

            activity.setTitleBar(title, null, clickListener);
            return;
        }
        // 行程明细
        activity.setTitleBar(title, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        }, clickListener);
    }

    /**
     * Returns true after setting the title bar itself, which tells showBottomPanel to skip
     * showDialogButton. Returns false when more-information text exists.
     */
    private boolean showCancelDialog() {
        if (StringUtils.isEmpty(order.getMoreInformation())) {
            TripEndTextHelper textHelper = new TripEndTextHelper();
            String title = textHelper.getTitle(activity, getScene());
            if (!textHelper.isDetailSceneForOrder(supportScene, order.getDetail())) {
                activity.setTitleBar(title, null, null);
                return true;
            }
            // 行程明细
            activity.setTitleBar(title, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.finish();
                }
            }, null);
            return true;
        }
        return false;
    }

    /**
     * Tracks the click with the order number, then asks the activity to show the more menu for
     * this order.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (order != null) {
                OmegaEventTracker.trackEndMoreClick(order.getOrderNo());
            }
            activity.showMoreMenu(order);
        }
    };

    private void showCard() {
        // Uses the resolved scene, so a canceled order gets the canceled body even if it was
        // opened as trip end.
        activity.setBodyView(getScene(), getOrder());
    }

    @Override
    public void onClose() {
    }
}
