/*
 * Handles push messages that carry grab results for the order on the broadcast page. parseResponse
 * decodes a BinaryMsg, and handleResult routes it by message type. Strived, cancelled and
 * strive-fail messages that match the current OrderManager order report an assign-other-strived
 * filter result and reopen the broadcast page with the response. A strive-success message
 * auto-grabs the order when strive_type is 1, and otherwise shows the page when the ids match.
 * shouldIgnoreResult compares order ids case-insensitively to drop results meant for another
 * order.
 */
package com.didichuxing.driver.broadorder.push;

import android.text.TextUtils;

import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.didichuxing.driver.broadorder.BroadOrderDispatcher;
import com.didichuxing.driver.broadorder.model.BroadOrder;
import com.didichuxing.driver.broadorder.model.OrderCancelled;
import com.didichuxing.driver.broadorder.model.OrderStrived;
import com.didichuxing.driver.broadorder.orderpage.order.OrderManager;
import com.didichuxing.driver.broadorder.orderpage.order.OrderModel;
import com.didichuxing.driver.broadorder.orderpage.pojo.StriveOrderResult;
import com.didichuxing.driver.broadorder.push.api.ResponseProcessor;
import com.didichuxing.driver.broadorder.push.grab.OrderGrabManager;
import com.didichuxing.driver.broadorder.util.BroadOrderUtil;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.push.protobuf.DriverOrderFilterType;
import com.didichuxing.driver.sdk.push.protobuf.PushMessageType;
import com.didichuxing.driver.sdk.util.ReceiveTimeoutController;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.util.PassengerEventTracker;

class PushResultHandler implements ResponseProcessor {

    @Override
    public NBaseResponse parseResponse(Object object) {
        NBaseResponse response = null;
        // Null or non-BinaryMsg input yields null.
        if (object == null || !(object instanceof BinaryMsg)) {
            return null;
        }
        response = BroadOrderUtil.parseStriveResultPush((BinaryMsg) object);
        return response;
    }

    /**
     * Ignores a null response, or any result when there is no current order with an id. For the
     * three known result types it ignores ids that differ from the current one, ignoring case.
     */
    public boolean shouldIgnoreResult(NBaseResponse response) {
        if (response == null) {
            return true;
        }

        OrderModel curOrder = OrderManager.getInstance().getOrderModel();
        if (curOrder == null || curOrder.getOrder() == null
                || TextUtils.isEmpty(curOrder.getOrder().mOid)) {
            return true;
        }

        String curOrderId = curOrder.getOrder().mOid;

        if (response instanceof OrderCancelled) {
            String tempOrderId = ((OrderCancelled) response).mOrderId;
            return !curOrderId.equalsIgnoreCase(tempOrderId);
        }

        if (response instanceof OrderStrived) {
            String tempOrderId = ((OrderStrived) response).mOrderId;
            return !curOrderId.equalsIgnoreCase(tempOrderId);
        }

        if (response instanceof StriveOrderResult) {
            String tempOrderId = ((StriveOrderResult) response).getOrderID();
            return !curOrderId.equalsIgnoreCase(tempOrderId);
        }

        // Any other response type is kept once a current order exists.
        return false;
    }

    @Override
    public void handleResult(NBaseResponse response, int messageType) {

        // These four message types share one path: check the match, report the filter result, then
        // reopen the page. A message type outside this group and the success type does nothing.
        if (messageType == PushMessageType.kPushMessageTypeOspreyOrderStrivedReq
                .getValue()
                || messageType == PushMessageType.kPushMessageTypeDriverOrderStrivedReq
                .getValue()
                || messageType == PushMessageType.kPushMessageTypeDriverOrderCancelledReq
                .getValue()
                || messageType == PushMessageType.kPushMessageTypeOspreyOrderStriveFailReq
                .getValue()) {

            if (shouldIgnoreResult(response)) {
                PassengerEventTracker.trackPlainEvent("receiver_push_reslut_filter_order");
                return;
            }

            // Reads the order model again to get the order passed to getFilterResult.
            OrderModel curOrder = OrderManager.getInstance().getOrderModel();
            if (curOrder == null || curOrder.getOrder() == null
                    || TextUtils.isEmpty(curOrder.getOrder().mOid)) {
                Logger.getInstance().e("PushReceiveOrderSummary—processOrderResultMsg-curOrder=null|getOrder=null");
                return;
            }
            OrderGrabManager.getInstance().getFilterResult(curOrder.order,
                    DriverOrderFilterType.DriverOrderFilterType_AssignOtherStrived.getValue());
            BroadOrderDispatcher.getInstance().showBroadOrderPageFromResponse(response);
        } else if (messageType == PushMessageType.kPushMessageTypeOspreyOrderStriveSuccReq
                .getValue()) {

            // Success results take their own path, which may auto-grab instead of showing the
            // page.
            handleGrabSuccess(response);
        }
    }

    /**
     * Restarts the receive timeout with 16 before branching, whichever branch follows.
     */
    private void handleGrabSuccess(NBaseResponse response) {
        Logger.getInstance().e("PushReceiveOrderSummary—processOrderSuccessResult");
        StriveOrderResult striveResult = (StriveOrderResult) response;
        ReceiveTimeoutController.getInstance().reset();
        ReceiveTimeoutController.getInstance().start(16);
        // For strive_type 1 it builds an order with mSkipFlag 1 from the result's ids. It notifies
        // OrderGrabManager observers with the order id, then grabs.
        if (striveResult != null
                && striveResult.strive_type == 1) {
            BroadOrder order = new BroadOrder();
            order.mOid = striveResult.getOrderID();
            order.mOids = OrderGrabManager.getInstance()
                    .splitOids(striveResult.multi_oid);
            order.mSkipFlag = 1;

            OrderGrabManager.getInstance().notifyObservers(striveResult.getOrderID());
            PassengerEventTracker.trackPlainEvent("receive_push_grab_success_msg");

            OrderGrabManager.getInstance().grabOrder(order);
        } else {
            // A null result reaches this branch, and shouldIgnoreResult returns true for it, so no
            // page is shown.
            if (!shouldIgnoreResult(response)) {
                BroadOrderDispatcher.getInstance().showBroadOrderPageFromResponse(response);
            }
        }
    }
}
