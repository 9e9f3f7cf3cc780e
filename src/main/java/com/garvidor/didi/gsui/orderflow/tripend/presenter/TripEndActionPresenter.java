/*
 * Runs the trip-end panel's actions and lifecycle. start registers a local receiver for payment
 * results, may clear the listening destination, and may end the online status for some combo
 * orders. stop cancels any pending countdown and removes that receiver. payOffline sends its
 * result as an ACTION_GET_PAYMENT broadcast, and the same receiver forwards it to the view. The
 * countdown calls goNextOrder after three seconds, and skipCountdown calls it at once. goNextOrder
 * either closes the screen or opens the saved serial order.
 */
package com.garvidor.didi.gsui.orderflow.tripend.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.rating.Entrance.entity.MultiRatingData;
import com.didi.sdk.rating.Entrance.entity.OrderInfo;
import com.didichuxing.driver.broadorder.util.BroadOrderConfig;
import com.didichuxing.driver.homepage.listen.ListenModeManager;
import com.didichuxing.driver.homepage.listen.ListenModeManager2;
import com.didichuxing.driver.homepage.listen.OnlineStatusManager;
import com.didichuxing.driver.homepage.model.NListenModeResponse;
import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.net.api.OrderStatusApi;
import com.didichuxing.driver.orderflow.common.net.api.TripDetailApi;
import com.didichuxing.driver.orderflow.common.net.model.NOfflinePayResponse;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.orderrunning.cancel.OrderCancelManager;
import com.didichuxing.driver.orderflow.tripend.helper.TripEndOrderHelper;
import com.didichuxing.driver.orderflow.tripend.pojo.PassengerInfo;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.RegionUtils;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.tts.TtsFacade;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.orderflow.tripend.TripEndContract;
import com.garvidor.didi.gsui.orderflow.tripend.TripEndTextHelper;
import com.garvidor.didi.gsui.orderflow.tripend.view.TripEndActivity;
import com.garvidor.didi.gsui.orderflow.tripend.view.TripEndPanel;
import com.garvidor.didi.gsui.startup.PeriodicRefresher;
import com.garvidor.didi.nmodel.NOrderStateResponse;
import com.garvidor.didi.tnet.ApiRequest;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.util.OmegaEventTracker;
import com.garvidor.didi.util.PermissionDialogHelper;
import com.garvidor.didi.util.ToastUtil2;
import com.garvidor.didi.util.WebUtils;

import java.util.ArrayList;
import java.util.List;

public class TripEndActionPresenter implements TripEndContract.TripEndActions {

    private TripEndPanel view;
    private TripEndContract.TripEndModel model;
    /**
     * Created only by startCountdown, so it stays null until then; stop and skipCountdown check
     * for null before using it.
     */
    private Handler handler;

    public TripEndActionPresenter(TripEndPanel view, TripEndContract.TripEndModel model) {
        this.view = view;
        this.model = model;
        // Hands itself to the panel so that button clicks reach the methods below.
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // The receiver is registered first so that offline-payment results are received while this
        // panel is started.
        registerPaymentReceiver();
        checkListenMode();
        updateHomepageState(getModel().getScene());
    }

    @Override
    public void stop() {
        // Passing null removes every pending callback, so a countdown that has not fired will
        // never run goNextOrder after stop.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        LocalBroadcastManager.getInstance(AppContextHolder.getApplication())
                .unregisterReceiver(paymentReceiver);
    }

    /**
     * Builds rating data with one OrderInfo per passenger, then binds the rating views, detail,
     * archives, order id and button style. order.getPassengers() must not be null here, because
     * the for-each loop would throw.
     */
    public void showRating(final TripEndOrderHelper order) {
        final MultiRatingData mMultiRatingData = new MultiRatingData();

        // Shared request parameters are set on MultiRatingData statically, and only for the
        // regions checked here.
        if (RegionUtils.isAnyHongKong("hongkong", "taiwan")) {
            MultiRatingData.setCommonParams(
                    ApiRequest.getCommonParams(false));
        }
        mMultiRatingData.token = ImConfig.getInstance().getDriverTicket();
        mMultiRatingData.productLine = order.getSidText();

        // Each OrderInfo receives the passenger's nick as its phone field.
        mMultiRatingData.dataType = 2;

        mMultiRatingData.mOrders = new ArrayList<>();
        List<PassengerInfo> infos = order.getPassengers();
        for (PassengerInfo info : infos) {
            OrderInfo orderInfo = new OrderInfo();
            orderInfo.orderId = info.oid;
            orderInfo.heardUrl = info.avatar;
            orderInfo.phone = info.nick;
            orderInfo.isCommented = 1 == info.isComment;
            // The int cast drops any fractional part, so a score of 4.8 becomes 4.
            orderInfo.score = (int) info.score;
            // A non-empty short place name is preferred; otherwise the full address is used. The
            // destination below follows the same rule.
            orderInfo.mFromAddress = StringUtils.isEmpty(info.from) ?
                    info.fromAddress : info.from;
            orderInfo.mToAddress = StringUtils.isEmpty(info.to) ? info.toAddress : info.to;

            orderInfo.mThankFee = info.thankFee;
            orderInfo.mThankFeeText = info.thankFeeText;

            mMultiRatingData.mOrders.add(orderInfo);
        }
        mMultiRatingData.ratingType = new TripEndTextHelper().getRatingType(order);
        view.initRatingViews(mMultiRatingData);

        // True when there are no passengers, so the detail is bound in its empty-data state.
        boolean isEmptyData = mMultiRatingData.getOrders() == null ||
                mMultiRatingData.getOrders().isEmpty();
        view.bindDetail(order.getOrderDetail(), isEmptyData);
        view.bindArchives(order.getOrderDetail());
        view.setOrderId(order.getOrderNo());
        view.updateButtonStyle(order.getDetail());
    }

    /**
     * Receives ACTION_GET_PAYMENT broadcasts, including the one payOffline sends. Intents with a
     * missing context, intent or action are ignored, and only that action reaches
     * view.handleResult.
     */
    private BroadcastReceiver paymentReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null || intent.getAction() == null) {
                return;
            }
            if ("ACTION_GET_PAYMENT".equals(intent.getAction())) {
                Logger.getInstance().error("onReceive ACTION_GOT_PAYMENT");
                view.handleResult(intent);
            }
        }
    };

    @Override
    public TripEndContract.TripEndModel getModel() {
        return model;
    }

    /**
     * One shared instance, so skipCountdown can remove exactly the task that startCountdown
     * posted.
     */
    private Runnable nextOrderTask = new Runnable() {
        @Override
        public void run() {
            goNextOrder();
        }
    };

    /**
     * Registered on the app-wide LocalBroadcastManager, so the broadcasts stay inside this
     * process.
     */
    private void registerPaymentReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_GET_PAYMENT");
        LocalBroadcastManager.getInstance(AppContextHolder.getApplication())
                .registerReceiver(paymentReceiver, intentFilter);
    }

    @Override
    public void openDetail() {
        OmegaEventTracker.trackSurveyClick(getModel().getOrder().getOrderNo());
        // Builds a query of the form "orderId=<order no>&area=<area>", which is passed along with
        // the order's handling URL when the web view opens.
        final String append =
                "orderId=" + getModel().getOrder().getOrderNo() + "&area=" + getModel().getOrder().getArea();
        WebUtils.openWebView(view.getActivity(), "",
                getModel().getOrder().getHandlingUrl(), append,false);
    }

    @Override
    public void skipCountdown() {
        if (handler != null) {
            // Removes the pending task first, so goNextOrder does not run a second time when the
            // timer would have fired.
            handler.removeCallbacks(nextOrderTask);
        }
        goNextOrder();
    }

    @Override
    public void startCountdown() {
        // Runs on the main looper, so goNextOrder later runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(nextOrderTask, 3000);
    }

    @Override
    public void cancelTrip() {
        OmegaEventTracker.trackOrderCarestClick(getModel().getOrder().getOrderNo());
        // endOff(1) is called first, then the screen closes and the route and driver flag are
        // cleared.
        OnlineStatusManager.getInstance().endOff(1);
        finishActivity();
        resetOrderState();
    }

    @Override
    public void continueOrder() {
        PeriodicRefresher.getInstance().scheduleRefresh();
        // When not online, a synchronous local broadcast is sent, which asks for listening to
        // restart before tracking continues.
        if (!ListenModeManager.getInstance().isOnline()) {
            LocalBroadcastManager.getInstance(AppContextHolder.getApplication())
                    .sendBroadcastSync(new Intent("ACTION_START_CAR_REQUEST"));
        }
        OmegaEventTracker.trackOrderCarconClick(getModel().getOrder().getOrderNo());
        // The screen closes and the state is reset only if the location-permission check passes;
        // otherwise the user stays on this screen.
        if (PermissionDialogHelper.checkLocationPermissionSwitch()) {
            finishActivity();
            resetOrderState();
        }
    }

    @Override
    public void payOffline() {
        Logger.getInstance().info("[doPaymentOffline]");
        // The activity stays bound while the request runs. Both callbacks release it first,
        // whatever the outcome.
        OrderServingClient.bindActivity(view.getActivity());
        TripDetailApi api = new TripDetailApi();
        api.getOfflineCollection(getModel().getOrder().getOrderNo(),
                new ResponseListener<NOfflinePayResponse>() {
                    @Override
                    public void onSuccess(String tag, NOfflinePayResponse response) {
                        OrderServingClient.releaseActivity();
                        if (response == null) {
                            Logger.getInstance().info("[doPaymentOffline] response NULL");
                            return;
                        }

                        // Only errno 0 with data counts as success. The broadcast carries the
                        // order id, pay status and pay text, and when is_offline_pay is 1 it also
                        // carries the offline flag with an empty offline text.
                        if (response.getErrno() == 0 && response.data != null) {
                            Intent intent = new Intent("ACTION_GET_PAYMENT");
                            intent.putExtra("params_oid", getModel().getOrder().getOrderNo());
                            intent.putExtra("params_pay_status", response.data.is_offline_pay);
                            intent.putExtra("params_pay_type_txt", response.data.pay_type_txt);

                            if (response.data.is_offline_pay == 1) {
                                intent.putExtra("params_pay_offline_txt", "");
                                intent.putExtra("params_pay_offline", response.data.is_offline_pay);
                            }
                            // An asynchronous broadcast; while this panel is started,
                            // paymentReceiver picks it up and hands the intent to the view.
                            LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).sendBroadcast(intent);
                        } else {
                            ToastUtil2.showLongError(response.getErrorMessage());
                        }
                    }

                    @Override
                    public void onError(String tag, NBaseResponse response) {
                        OrderServingClient.releaseActivity();
                        if (response != null) {
                            ToastUtil2.showLongError(response.getErrorMessage());
                        }
                    }
                });
    }

    /**
     * The activity can be gone after an asynchronous callback, so finishing is skipped when
     * getActivity returns null.
     */
    private void finishActivity() {
        if (view.getActivity() != null) {
            view.getActivity().finish();
        }
    }

    /**
     * Clears the route plan and the driver flag, then lets the cancel manager check for anything
     * it should show.
     */
    private void resetOrderState() {
        OrderServingClient.clearRoutePlan();
        OrderServingClient.setDriverFlag(false);
        OrderCancelManager.getInstance().manualCheckAndShow();
    }

    /**
     * With no serial order id, or when the cancel manager reports a pending order for it, the
     * screen closes. Otherwise the serial order's status is fetched. On error, a null result or a
     * status below 5, that order is opened through openOrder. At status 5 or above, a new trip-end
     * screen opens in scene 2 for it.
     */
    private void goNextOrder() {
        final String serialOrderId = BroadOrderConfig.getInstance().getSerialOrderId();
        OmegaEventTracker.trackEndNextOrderClick(serialOrderId);
        if (StringUtils.isEmpty(serialOrderId)
                || OrderCancelManager.getInstance().hasPendingOrder(serialOrderId)) {
            finishActivity();
            OrderCancelManager.getInstance().manualCheckAndShow();
        } else {
            ToastUtil2.showError(R.string.serial_order_autoenter_next_order);
            OrderServingClient.bindActivity(view.getActivity());

            OrderStatusApi orderStatusApi = new OrderStatusApi();
            orderStatusApi.checkOrderStatusWithFlight(serialOrderId, 0,
                    new ResponseListener<NOrderStateResponse>() {

                        @Override
                        public void onError(String tag, NBaseResponse response) {
                            OrderServingClient.releaseActivity();
                            openOrder(serialOrderId);
                        }

                        @Override
                        public void onSuccess(String tag, NOrderStateResponse result) {
                            OrderServingClient.releaseActivity();
                            if (result == null || result.order_status < 5) {
                                openOrder(serialOrderId);
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(view.getActivity(), TripEndActivity.class);
                                intent.putExtra("params_oid", serialOrderId);
                                intent.putExtra("params_scene", 2);
                                view.getActivity().startActivity(intent);
                            }
                        }
                    });
        }

        // Runs as soon as the request is sent, before its callback, so the saved serial id is
        // cleared in every branch and a later call closes the screen. The callbacks use the
        // captured local id.
        BroadOrderConfig.getInstance().saveSerialOrderId("");
        Logger.getInstance().info("[goNextOrder] SerialOid= " + serialOrderId);
        Logger.getInstance().error("[goNextOrder] SerialOid= " + serialOrderId);
    }

    /**
     * Asks the serving client to fetch the order's detail with no callback, then closes this
     * screen.
     */
    private void openOrder(String orderId) {
        Intent intent = new Intent();
        intent.putExtra("params_oid", orderId);
        OrderServingClient.fetchDetailWithCallback(intent, null);

        finishActivity();
    }

    /**
     * Only scene 2 acts here, and only for combo 310 or 311 orders, which get endOff(0); every
     * other scene does nothing.
     */
    private void updateHomepageState(final int mScene) {
        switch (mScene) {
            case 2:
                if (getModel().getOrder().isCombo310()
                        || getModel().getOrder().isCombo311()) {
                    OnlineStatusManager.getInstance().endOff(0);
                }
                break;
            default:
                break;
        }
    }

    private void checkListenMode() {
        NOrderInfo currentOrder = null;
        try {
            // Any exception during the lookup is caught here, leaving currentOrder null.
            currentOrder = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a current order the id is an empty string, and the list is still looked up with
        // it.
        final String orderId = currentOrder == null ? "" : currentOrder.mTravelId;
        List<NOrderInfo> orders = OrderServingClient.getOrderListById(orderId);
        // The destination is cleared only when no orders remain under that id and the scene is 2.
        // On success the reminder is shown, the remaining destination count is spoken, and the
        // listen button text is refreshed through a broadcast.
        if ((orders == null || orders.size() == 0) && model.getScene() == 2) {
            // 清空接单目的地
            ListenModeManager2.getInstance().resetDestAndSubmit(new ResponseListener<NListenModeResponse>() {
                @Override
                public void onSuccess(String s, NListenModeResponse listenModeResponse) {
                    if (view != null) {
                        view.showClearDestRemind();
                    }
                    TtsFacade.speak(
                            StringUtils.getString(DriverApplication.getInstance(), R.string.tts_dest_clear_notice,
                                    listenModeResponse.dest_remaining_num));
                    LocalBroadcastManager.getInstance(DriverApplication.getInstance())
                            .sendBroadcast(new Intent("action_update_listen_btn_txt"));
                }

                @Override
                public void onError(String s, NBaseResponse nBaseResponse) {

                }
            });
        }
    }
}
