/*
 * Ends an order when the driver or the passenger cancels it. It releases the order's number
 * protection, closes IM sessions, sends the cancel-notice alarm, removes the order from
 * OrderServingClient and sends local broadcasts that screens such as NormalServingController
 * listen to. Driver cancels arrive as ExtraInfo, which either already holds the dispatch result or
 * leads to a server query for it. Passenger cancels arrive as OrderDetail2. Passenger-cancelled
 * orders with an empty or "0" travel id wait in pendingOrders until showNextPending or
 * manualCheckAndShow opens a help page for them; hasPendingOrder lets callers check that map.
 */
package com.didichuxing.driver.orderflow.orderrunning.cancel;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.driver.broadorder.util.BroadOrderConfig;
import com.didichuxing.driver.charge.ChargeManager;
import com.didichuxing.driver.homepage.listen.OnlineStatusManager;
import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.net.model.NOrderDispatchResponse;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.common.net.api.TripApi;
import com.didichuxing.driver.orderflow.ordercontrol.data.bean.ExtraInfo;
import com.didichuxing.driver.orderflow.ordercontrol.data.bean.OrderDetail2;
import com.didichuxing.driver.sdk.BaseRawActivity;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.R;
import com.didichuxing.driver.sdk.RegionUtils;
import com.didichuxing.driver.sdk.app.IntentProviderFacade;
import com.didichuxing.driver.sdk.app.NumberProtectorFacade;
import com.didichuxing.driver.sdk.im.IMUtils;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.tts.Priority;
import com.didichuxing.driver.sdk.tts.TtsFacade;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.util.PassengerEventTracker;
import com.garvidor.didi.util.ToastUtil2;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class OrderCancelManager {

    /**
     * Maps order id to the level of a passenger-cancelled order whose help page has not been shown
     * yet. The level picks the help-page scene in showNextPending. ConcurrentHashMap iteration
     * order is not defined, so which queued order "next" returns is arbitrary.
     */
    private final ConcurrentHashMap<String, Integer> pendingOrders = new ConcurrentHashMap<>();

    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static final class InstanceHolder {
        private static final OrderCancelManager instance = new OrderCancelManager();
    }

    public static OrderCancelManager getInstance() {
        return InstanceHolder.instance;
    }

    private OrderCancelManager() {
    }

    /**
     * sourceType chooses the path. With -1 the result is already in extraInfo (isSuccess,
     * isForbidden), and a dState of "1" ends online status first. With 0 the result is fetched
     * from the server. Any other value, or an empty order id, does nothing.
     */
    public void handleDriverCancel(ExtraInfo extraInfo) {
        Logger.getInstance().debug("OrderCancelManager handleDriverCancelOrder");
        if (extraInfo == null) {
            return;
        }
        String oid = extraInfo.orderId;
        boolean resendResult = extraInfo.isSuccess;
        int action = extraInfo.sourceType;
        String itemTitle = extraInfo.travelId;

        if (StringUtils.isEmpty(oid)) {
            return;
        }
        if (action == -1) {
            String forbidden = extraInfo.dState;
            if (!TextUtils.isEmpty(forbidden) && "1".equals(forbidden)) {
                OnlineStatusManager.getInstance().endOff(0);
            }
            handleDispatchResult(resendResult, extraInfo.isForbidden, oid, itemTitle);
        } else if (action == 0) {
            resendOrder(oid, itemTitle);
        }
    }

    /**
     * Binds the top activity to OrderServingClient for the request and releases it on both success
     * and error. A failure to bind is only logged, and the request still goes out. Only a zero
     * error code leads to handleDispatchResult, with resendResult and forbidden each true when
     * equal to 1.
     */
    private void resendOrder(final String oid, final String itemTitle) {
        try {
            BaseRawActivity activity = BaseRawActivity.getTopActivity();
            OrderServingClient.bindActivity(activity);
        } catch (Exception e) {
            Logger.getInstance().error(e.toString());
        }

        TripApi orderAcceptClient = new TripApi();
        orderAcceptClient.getResendResult(oid, new ResponseListener<NOrderDispatchResponse>() {
            @Override
            public void onSuccess(String s, NOrderDispatchResponse response) {
                OrderServingClient.releaseActivity();
                if (response != null && response.getErrorCode() == 0) {
                    handleDispatchResult(response.resendResult == 1, response.forbidden == 1, oid, itemTitle);
                }
            }

            @Override
            public void onError(String orderId, NBaseResponse response) {
                OrderServingClient.releaseActivity();
            }
        });
    }

    private void handleDispatchResult(boolean resendResult, boolean forbiddenStatus, String oid, String itemTitle) {
        // The forbidden and resend flags are independent: a forbidden driver gets a toast and is
        // taken offline even if the resend failed, and the cleanup below runs only when
        // resendResult is true.
        if (forbiddenStatus) {
            ToastUtil2.showInfo(R.string.driver_sdk_dispatch_toast_tips);
            OnlineStatusManager.getInstance().endOff(0);
        }
        if (resendResult) {
            // Clears the saved serial order id only when it belongs to this order.
            if (TextUtils.equals(BroadOrderConfig.getInstance().getSerialOrderId(), oid)) {
                BroadOrderConfig.getInstance().saveSerialOrderId("");
            }
            NumberProtectorFacade.getInstance().releaseNumber(oid);
            // sendBroadcastSync runs the registered receivers, such as NormalServingController's,
            // before this method continues, while the order is still in OrderServingClient.
            broadcastDriverCancel(oid, itemTitle);
            sendCancelNoticeAlarm(oid);
            NOrderInfo info = OrderServingClient.getOrderById(oid);
            OrderServingClient.removeOrderById(oid);
            PassengerEventTracker.trackNamedEvent("order_cancel_by_driver");

            // The order is looked up before removal. If it was not cached, the IM session is
            // left open.
            if (info == null) {
                Logger.getInstance().debug("Order " + oid + " not found");
                return;
            }
            IMUtils.closeSession(info.business_id, info.passenger_id);
        }
    }

    /**
     * The order id comes from detail.startAddress and the travel id from detail.cityName; an empty
     * id stops everything. The steps run in this order: set order state 7, release the number,
     * close the IM session if the order is cached, remove charge points, then queue or show the
     * help page, and only then remove the order and broadcast. The carpool lookups need the order
     * still cached, which is why removal comes last.
     */
    public void handlePassengerCancel(OrderDetail2 detail) {
        Logger.getInstance().debug("OrderCancelManager handlePassengerCancelOrder");

        if (detail == null || StringUtils.isEmpty(detail.startAddress)) {
            Logger.getInstance().warn("OrderCancelManager", "intent or oid is null");
            return;
        }
        PassengerEventTracker.trackNamedEvent("order_cancel_by_passenger");

        sendCancelNoticeAlarm(detail.startAddress);

        // 更新订单状态
        OrderServingClient.updateOrderState(detail.startAddress, 7);
        NumberProtectorFacade.getInstance().releaseNumber(detail.startAddress);
        NOrderInfo order = OrderServingClient.getOrderById(detail.startAddress);
        if (order != null) {
            IMUtils.closeSession(order.business_id, order.passenger_id);
        }
        ChargeManager.getInstance().removePoints(detail.startAddress);

        // An empty or "0" travel id queues the order and may show its help page at once. Otherwise
        // showCancelPage handles it, possibly as a carpool voice announcement instead.
        if (StringUtils.isEmpty(detail.cityName) || "0".equals(detail.cityName)) {
            pendingOrders.put(detail.startAddress, detail.level);
            handleCurrentOrderCancel(detail);
        } else {
            showCancelPage(detail);
        }

        OrderServingClient.removeOrderById(detail.startAddress);
        // Unlike the driver path, this broadcast is asynchronous, so receivers run after the order
        // has been removed.
        broadcastPassengerCancel(detail.startAddress, detail.cityName);
    }

    private void sendCancelNoticeAlarm(String oid) {
        DriverApplication ctx = DriverApplication.getInstance();
        // This is a global broadcast whose action is prefixed by the package name, not a local
        // one.
        Intent mIntent = new Intent(ctx.getPackageName() + ".intent.action.CANCEL_NOTICE_ALARM");
        mIntent.putExtra("params_oid", oid);
        ctx.sendBroadcast(mIntent);
    }

    /**
     * Shows a queued help page when there is no current serving order (or it cannot be read), or
     * when the cancelled order is the current one. Otherwise it only clears the serial order id if
     * it matches. Example: while serving A, a passenger cancels B, so B stays in pendingOrders and
     * nothing is shown now.
     */
    private void handleCurrentOrderCancel(OrderDetail2 detail) {
        if (detail == null || StringUtils.isEmpty(detail.startAddress)) {
            return;
        }
        String curOid = null;
        try {
            // If reading the current order throws, curOid stays null, which counts as having no
            // current order.
            curOid = OrderServingClient.getCurrentServingOrder().mOrderId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (StringUtils.isEmpty(curOid) || detail.startAddress.equalsIgnoreCase(curOid)) {
            showNextPending();
        } else if (detail.startAddress.equals(BroadOrderConfig.getInstance().getSerialOrderId())) {
            BroadOrderConfig.getInstance().saveSerialOrderId("");
        }
    }

    /**
     * Opens the help page for one queued order unless that page is already the top activity; in
     * the region checked by isHongKong("japan") it opens regardless. The entry is removed after
     * startActivity, so each queued order is shown at most once. Example: level 1 gives scene 1,
     * and level 2 gives scene 3.
     */
    public void showNextPending() {
        boolean isTopActivityNavi = isTopActivityOrderPage();
        boolean isHK = RegionUtils.isHongKong("japan");
        if (isHK) {
            isTopActivityNavi = false;
        }
        if (pendingOrders.keySet().iterator().hasNext() && !isTopActivityNavi) {
            String oid = pendingOrders.keySet().iterator().next();
            Intent mIntent = IntentProviderFacade.getInstance().getHelpIntent(DriverApplication.getInstance());
            // The flag is needed because the activity is started from the application context, not
            // from an activity.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.putExtra("params_oid", oid);
            if (pendingOrders.get(oid) == 1) {
                mIntent.putExtra("params_scene", 1);
            } else {
                mIntent.putExtra("params_scene", 3);
            }

            DriverApplication.getInstance().startActivity(mIntent);
            pendingOrders.remove(oid);

            Logger.getInstance().debug("onOrderCanceled -> action" + pendingOrders.get(oid));
        }
    }

    public void manualCheckAndShow() {
        // Like showNextPending, but without the top-activity check and always with scene 3,
        // whatever the queued level. An empty map only logs.
        if (pendingOrders.keySet().iterator().hasNext()) {
            String oid = pendingOrders.keySet().iterator().next();
            Intent mIntent = IntentProviderFacade.getInstance().getHelpIntent(DriverApplication.getInstance());
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.putExtra("params_oid", oid);
            mIntent.putExtra("params_scene", 3);
            DriverApplication.getInstance().startActivity(mIntent);
            pendingOrders.remove(oid);

            Logger.getInstance().debug("manualCheckAndShow -> action" + pendingOrders.get(oid));
        } else {
            Logger.getInstance().debug("manualCheckAndShow -> action cancel map is NULL");
        }
    }

    private void showCancelPage(OrderDetail2 detail) {
        // The help page is skipped when playCarpoolCancel has announced the cancellation instead.
        if (detail == null || StringUtils.isEmpty(detail.startAddress) || playCarpoolCancel(detail.startAddress, detail.cityName)) {
            return;
        }

        Intent mIntent = IntentProviderFacade.getInstance().getHelpIntent(DriverApplication.getInstance());
        mIntent.putExtra("params_scene", 3);
        mIntent.putExtra("params_oid", detail.startAddress);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DriverApplication.getInstance().startActivity(mIntent);
    }

    private boolean playCarpoolCancel(String oid, String travelId) {

        // Returns true only when the travel id has cached orders and the cancelled order is cached
        // too. It then speaks and toasts the passenger nickname and destination instead of opening
        // the help page.
        List<NOrderInfo> orders = OrderServingClient.getOrderListById(travelId);
        if (orders == null || orders.size() == 0) {
            return false;
        }
        NOrderInfo cancelOrderInfo = OrderServingClient.getOrderById(oid);
        // Without the cached order there are no names to announce, so the help page is shown.
        if (cancelOrderInfo == null) {
            return false;
        }
        String toastMsg = StringUtils.formatString(DriverApplication.getInstance(), R.string.driver_sdk_carpool_cancel_msg, cancelOrderInfo.mCarPoolPsgNickName, cancelOrderInfo.mToName);
        TtsFacade.speakWithPriority(toastMsg, Priority.ORDER);
        //show toast
        ToastUtil2.showLongInfo(toastMsg);
        Logger.getInstance().info("showCarpoolCancel() play tts oid = " + oid);
        return true;
    }

    private void broadcastDriverCancel(String oid, String itemTitle) {
        if (StringUtils.isEmpty(oid)) {
            return;
        }
        Intent mIntent = new Intent("action_order_canceled_by_driver");
        mIntent.putExtra("params_oid", oid);
        mIntent.putExtra("params_travel_id", itemTitle);
        LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcastSync(mIntent);
    }

    public void broadcastPassengerCancel(String oid, String itemTitle) {
        if (StringUtils.isEmpty(oid)) {
            return;
        }
        Intent mIntent = new Intent("action_order_cancel_by_passenger");
        mIntent.putExtra("params_oid", oid);
        mIntent.putExtra("params_travel_id", itemTitle);
        LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcast(mIntent);
    }

    /**
     * 判断是否有订单已经被乘客取消，但是未被处理
     */
    public boolean hasPendingOrder(String oid) {
        if (pendingOrders != null) {
            return pendingOrders.containsKey(oid);
        }
        return false;
    }

    /**
     * Compares the top activity's class name with the help intent's component class; a null at any
     * step counts as not being on that page.
     */
    private static boolean isTopActivityOrderPage() {
        BaseRawActivity activity = BaseRawActivity.getTopActivity();
        if (activity == null) {
            return false;
        }

        Intent mIntent = IntentProviderFacade.getInstance().getHelpIntent(DriverApplication.getInstance());
        if (mIntent == null) {
            return false;
        }

        ComponentName component = mIntent.getComponent();
        if (component == null) {
            return false;
        }

        return activity.getClass().getName().equals(component.getClassName());
    }

}
