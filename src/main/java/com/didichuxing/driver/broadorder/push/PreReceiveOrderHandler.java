/*
 * Receives driver order pushes and routes them. startReceiving registers six binary push listeners
 * with the shared push dispatcher, each bound to the app push message type and one push subtype.
 * The new-order subtype goes to processOrderComing, which parses the payload through
 * PushOrderProcessor and reports a new-order filter result for each order id. It then either
 * stops, when the processor filters the order, or asks the processor to show it. The five result
 * subtypes all go to processOrderResult, which parses a response through PushResultHandler and
 * passes it the subtype; nothing arrives until startReceiving has run.
 */
package com.didichuxing.driver.broadorder.push;

import com.didi.sdk.dpush.PushDispatcher;
import com.didi.sdk.dpush.PushListener;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.didichuxing.driver.broadorder.model.BroadOrder;
import com.didichuxing.driver.broadorder.push.api.BaseOrderReceiver;
import com.didichuxing.driver.broadorder.push.api.OrderProcessor;
import com.didichuxing.driver.broadorder.push.api.ResponseProcessor;
import com.didichuxing.driver.broadorder.push.grab.OrderGrabManager;
import com.didichuxing.driver.broadorder.util.BroadOrderConfig;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.push.BinaryPushMessage;
import com.didichuxing.driver.sdk.push.protobuf.DriverOrderFilterType;
import com.didichuxing.driver.sdk.push.protobuf.MsgType;
import com.didichuxing.driver.sdk.push.protobuf.PushMessageType;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.util.PassengerEventTracker;

import java.util.Iterator;

class PreReceiveOrderHandler extends BaseOrderReceiver {
    /**
     * Parses new-order payloads, decides whether each is filtered and shows kept ones; only
     * processOrderComing uses it.
     */
    private OrderProcessor reportFilter = new PushOrderProcessor();
    /**
     * Parses result payloads and acts on them by subtype; every result listener reaches it through
     * processOrderResult.
     */
    private ResponseProcessor responseProcessor = new PushResultHandler();

    /**
     * Bound to the new-order subtype; this is the only listener that takes the order-coming path.
     */
    private PushListener orderComingReceiver = new BinaryPushMessage(MsgType.kMsgTypeAppPushMessageReq.getValue(),
        PushMessageType.kPushMessageTypeDriverNewOrderComingReq.getValue()) {
        @Override
        public void onBinaryMessage(BinaryMsg msg) {
            processOrderComing(msg, getSubType());
        }
    };

    /**
     * This and the four listeners below differ only in subtype and all take the result path, so
     * the subtype passed along is what tells the result handler which outcome arrived.
     */
    private PushListener orderStrivedReceiver = new BinaryPushMessage(MsgType.kMsgTypeAppPushMessageReq.getValue(),
        PushMessageType.kPushMessageTypeDriverOrderStrivedReq.getValue()) {
        @Override
        public void onBinaryMessage(BinaryMsg msg) {
            processOrderResult(msg, getSubType());
        }
    };

    private PushListener orderCancelledReceiver = new BinaryPushMessage(MsgType.kMsgTypeAppPushMessageReq.getValue(),
        PushMessageType.kPushMessageTypeDriverOrderCancelledReq.getValue()) {
        @Override
        public void onBinaryMessage(BinaryMsg msg) {
            processOrderResult(msg, getSubType());
        }
    };

    private PushListener striveSuccReceiver = new BinaryPushMessage(MsgType.kMsgTypeAppPushMessageReq.getValue(),
        PushMessageType.kPushMessageTypeOspreyOrderStriveSuccReq.getValue()) {
        @Override
        public void onBinaryMessage(BinaryMsg msg) {
            processOrderResult(msg, getSubType());
        }
    };
    private PushListener striveFailReceiver = new BinaryPushMessage(MsgType.kMsgTypeAppPushMessageReq.getValue(),
        PushMessageType.kPushMessageTypeOspreyOrderStriveFailReq.getValue()) {
        @Override
        public void onBinaryMessage(BinaryMsg msg) {
            processOrderResult(msg, getSubType());
        }
    };
    private PushListener ospreyStrivedReceiver = new BinaryPushMessage(MsgType.kMsgTypeAppPushMessageReq.getValue(),
        PushMessageType.kPushMessageTypeOspreyOrderStrivedReq.getValue()) {
        @Override
        public void onBinaryMessage(BinaryMsg msg) {
            processOrderResult(msg, getSubType());
        }
    };

    @Override
    public boolean startReceiving() {
        registerReceivers();
        return true;
    }

    @Override
    public boolean handleOrder(BroadOrder order, DriverOrderFilterType type) {
        OrderGrabManager.getInstance().getFilterResult(order, type.getValue());
        return true;
    }

    private void registerReceivers() {
        PushDispatcher.getInstance().register(orderComingReceiver);
        PushDispatcher.getInstance().register(orderStrivedReceiver);
        PushDispatcher.getInstance().register(orderCancelledReceiver);
        PushDispatcher.getInstance().register(striveSuccReceiver);
        PushDispatcher.getInstance().register(striveFailReceiver);
        PushDispatcher.getInstance().register(ospreyStrivedReceiver);
    }

    @Override
    protected void processOrderComing(Object msg, int subType) {
        Logger.getInstance().debug("PushReceiveOrderSummary\u2014processOrderComingMsg");

        PassengerEventTracker.trackPlainEvent("receive_order_msg");

        // Records the arrival time in shared config before any filtering, so it is stored even for
        // orders that are later filtered.
        BroadOrderConfig.getInstance().saveOrderComingTime();

        BroadOrder order = reportFilter.parseOrder(msg);

        // Reporting needs a parsed order with a non-empty id; a null order or empty mOid skips
        // reporting but still reaches the filter check below.
        if (order != null && !StringUtils.isEmpty(order.mOid)) {
            // For a merged order with two or more ids, mOid is overwritten with each id in turn so
            // every id gets its own new-order report; with zero or one entry the single mOid is
            // reported.
            if (order.mOids != null && order.mOids.size() > 1) {// 合单处理
                Iterator<String> iterator = order.mOids.iterator();
                while (iterator.hasNext()) {
                    order.mOid = iterator.next();
                    OrderGrabManager.getInstance().getFilterResult(order, DriverOrderFilterType.DriverOrderFilterType_NewOrder.getValue());// 上报
                }
            } else {
                OrderGrabManager.getInstance().getFilterResult(order, DriverOrderFilterType.DriverOrderFilterType_NewOrder.getValue());// 上报
            }
        }

        // Filtering comes after reporting, so a filtered order has still been reported as new; it
        // ends here with only a tracking event.
        if (reportFilter.isFiltered(order)) {
            PassengerEventTracker.trackPlainEvent("receive_order_filter_total_msg");
            return;
        }
        Logger.getInstance().debug("PushReceiveOrderSummary-showOrder");
        PassengerEventTracker.trackPlainEvent("receive_new_order_coming_req_msg");
        reportFilter.showOrder(order);
    }

    @Override
    protected void processOrderResult(Object msg, int subType) {
        Logger.getInstance().debug("PushReceiveOrderSummary\u2014processOrderResultMsg");
        // Parsing and handling are split so the handler receives the push subtype, which
        // distinguishes strived, cancelled, success and failure results.
        NBaseResponse response = responseProcessor.parseResponse(msg);
        responseProcessor.handleResult(response, subType);
    }
}
