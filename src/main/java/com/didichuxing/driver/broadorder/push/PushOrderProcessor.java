/*
 * Turns order pushes into pulled, displayed or auto-grabbed orders. A BinaryMsg is parsed into a
 * BroadOrder and checked by a FilterChain. An order that passes is pulled from the server, then
 * handed to the dispatcher as a serial order, auto-grabbed when mSkipFlag is 1, or shown on the
 * broadcast page. The static flag PullingOrderFilter.isIdle works as a lock: it is cleared while a
 * pull or strive-status query runs. It is set again by releaseLock, or by unlockTask 15 seconds
 * after the last arm. Failed or pending pulls fall back to polling strive status through one
 * reused PullRetryTask. An OrderGrabManager message can cancel that retry.
 */
package com.didichuxing.driver.broadorder.push;

import android.text.TextUtils;

import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.didi.sdk.util.HandlerUtil;
import com.didichuxing.driver.broadorder.BroadOrderDispatcher;
import com.didichuxing.driver.broadorder.model.BroadOrder;
import com.didichuxing.driver.broadorder.orderpage.order.OrderRequest;
import com.didichuxing.driver.broadorder.orderpage.pojo.BroadOrderModel;
import com.didichuxing.driver.broadorder.orderpage.pojo.StriveOrderResult;
import com.didichuxing.driver.broadorder.push.api.OrderProcessor;
import com.didichuxing.driver.broadorder.push.api.OrderStateObserver;
import com.didichuxing.driver.broadorder.push.grab.OrderCache;
import com.didichuxing.driver.broadorder.push.grab.OrderGrabManager;
import com.didichuxing.driver.broadorder.push.filter.BroadOrderFilter;
import com.didichuxing.driver.broadorder.push.filter.CallingStateFilter;
import com.didichuxing.driver.broadorder.push.filter.CarStatusFilter;
import com.didichuxing.driver.broadorder.push.filter.GrabIntervalFilter;
import com.didichuxing.driver.broadorder.push.filter.OrderTypeFilter;
import com.didichuxing.driver.broadorder.push.filter.PullingOrderFilter;
import com.didichuxing.driver.broadorder.util.BroadOrderUtil;
import com.didichuxing.driver.homepage.listen.ListenModeManager;
import com.didichuxing.driver.homepage.listen.OnlineStatusManager;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.AppUtil;
import com.didichuxing.driver.sdk.util.ReceiveTimeoutController;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.util.PassengerEventTracker;

import java.util.Iterator;

class PushOrderProcessor implements OrderProcessor, OrderStateObserver {

    FilterChain filterChain = new FilterChain();
    private PullRetryTask retryTask = new PullRetryTask();

    /**
     * Fallback unlock that clears the pull lock if no response path releases it first.
     */
    private Runnable unlockTask = new Runnable() {
        @Override
        public void run() {
            PullingOrderFilter.isIdle = true;
        }
    };

    /**
     * Registration order here is the evaluation order in FilterChain, so PullingOrderFilter is
     * checked first.
     */
    public PushOrderProcessor() {
        filterChain.addHandler(new PullingOrderFilter());
        filterChain.addHandler(new CallingStateFilter());
        filterChain.addHandler(new CarStatusFilter());
        filterChain.addHandler(new OrderTypeFilter());
        filterChain.addHandler(new BroadOrderFilter());
        filterChain.addHandler(new GrabIntervalFilter());

        OrderGrabManager.getInstance().addObserver(this);
    }

    @Override
    public BroadOrder parseOrder(Object object) {
        if (object == null) {
            return null;
        }
        // A null object returns null, while any other non-BinaryMsg throws IllegalStateException.
        if (!(object instanceof BinaryMsg)) {
            throw new IllegalStateException("object not instanceof BinaryMsg exception");
        }

        BinaryMsg binaryMsg = (BinaryMsg) object;
        return BroadOrderUtil.parseBroadOrderPush(binaryMsg);
    }

    @Override
    public boolean isFiltered(BroadOrder order) {
        // A null order counts as filtered.
        return filterChain.dispatchOrder(order);
    }

    /**
     * Joins multiple ids with commas; a single id or a null list uses mOid alone. Example: mOids
     * [a,b,c] gives "a,b,c".
     */
    private String buildOrderIds(BroadOrder order) {
        String oidsStr = "";
        if (order == null) {
            return oidsStr;
        }

        if (order.mOids != null && order.mOids.size() > 1) {
            StringBuilder sb = new StringBuilder();
            Iterator<String> iterator = order.mOids.iterator();
            while (iterator.hasNext()) {
                sb.append(iterator.next());
                if (iterator.hasNext()) {
                    sb.append(",");
                }
            }
            oidsStr = sb.toString();
        } else {
            oidsStr = order.mOid;
        }
        return oidsStr;
    }

    @Override
    public void showOrder(final BroadOrder order) {

        if (order == null) {
            return;
        }

        // For pull type 4, every id in the push is cached against the push token.
        if (order.mPullType == 4) {
            if (order.mOids != null && order.mOids.size() > 1) {
                for (String oid : order.mOids) {
                    OrderCache.getInstance().putOrderKey(oid,
                            order.mPushToken);
                }
            } else {
                OrderCache.getInstance().putOrderKey(order.mOid, order.mPushToken);
            }
        }

        if (order.mPullType == 0 || order.mPullType == 1) {
            PassengerEventTracker.trackOrderComingPullType(order.mOid,
                    String.valueOf(order.mPullType));
        }

        Logger.getInstance().e("PushReceiveOrderProImpl-pullNewOrder");

        // Set before the pull, because the retry paths keep polling only while a current order
        // exists.
        OrderCache.getInstance().setCurrentOrder(order);

        // Arms the lock. The earlier timer is removed before reposting, so only one unlock stays
        // pending, 15000 ms from now.
        PullingOrderFilter.isIdle = false;
        HandlerUtil.removeCallbacks(unlockTask);
        HandlerUtil.postDelayed(unlockTask, 15000L);

        OrderRequest request = new OrderRequest();
        request.pullOrder(order.mPushToken, buildOrderIds(order),
                order.mPullType, order.mSerialOrder, order.mIsZhipaiOrder, new ResponseListener<BroadOrderModel>() {
                    @Override
                    public void onSuccess(String url, BroadOrderModel broadOrderModel) {
                        // A null model releases the lock and shows nothing.
                        if (broadOrderModel == null) {
                            releaseLock();
                            return;
                        }
                        // Errno 22700 keeps the lock held and polls strive status at once. Errno 0
                        // releases the lock and handles the pulled order. Errno 22900 may end
                        // online mode. For 22900 and other errors the lock stays held until
                        // unlockTask fires.
                        if (broadOrderModel.getErrno() == 22700) {
                            PassengerEventTracker.trackPlainEvent("receive_get_strive_status_msg");
                            scheduleRetry(buildOrderIds(order), 0);
                        } else if (broadOrderModel.getErrno() == 0) {
                            releaseLock();
                            PassengerEventTracker.trackPlainEvent("receive_dopullorder_displayordercard");
                            handleOrder(broadOrderModel.mBroadOrder, order.mSerialOrder);
                        } else if (broadOrderModel.getErrno() == 22900) {
                            if (ListenModeManager.getInstance().isOnline()) {
                                OnlineStatusManager.getInstance().endOff(0);
                            }
                        } else {
                            PassengerEventTracker.trackPullOrderFail(order.mOid);
                        }
                    }

                    @Override
                    public void onError(String url, NBaseResponse nBaseResponse) {
                        PassengerEventTracker.trackPlainEvent("receive_dopullorder_error_msg");
                        // On a transport error, pull types 3 and 0 simply release the lock. Every
                        // other type falls back to strive-status polling.
                        if (order.mPullType == 3 || order.mPullType == 0) {
                            releaseLock();
                        } else {
                            PassengerEventTracker.trackPlainEvent("receive_get_strive_status_msg");
                            scheduleRetry(buildOrderIds(order), 0);
                        }
                    }
                });
    }

    /**
     * A single instance serves every retry. Its orderId is overwritten by each scheduleRetry, and
     * each run re-arms the 15-second lock timer.
     */
    private class PullRetryTask implements Runnable {

        /**
         * Holds the value from buildOrderIds, so it may be a comma-joined list.
         */
        public String orderId;

        @Override
        public void run() {
            PullingOrderFilter.isIdle = false;
            HandlerUtil.removeCallbacks(unlockTask);
            HandlerUtil.postDelayed(unlockTask, 15000L);

            OrderRequest request = new OrderRequest();
            request.queryStriveStatus(new ResponseListener<String>() {
                @Override
                public void onSuccess(String url, String content) {
                    StriveOrderResult result = BroadOrderUtil.parseStriveResponse(content);
                    // Errno 22130 while an order is current polls again after 3000 ms; any other
                    // result releases the lock. Errno 0 then builds an order with mSkipFlag 1, so
                    // handleOrder auto-grabs it unless is_serial is 1.
                    if (result.getErrno() == 22130 && hasCurrentOrder()) {
                        scheduleRetry(orderId, 3000);
                    } else {
                        releaseLock();
                    }

                    if (result.getErrno() == 0) {
                        BroadOrder order = new BroadOrder();
                        order.mOid = result.getOrderID();
                        order.mOids = OrderGrabManager.getInstance()
                                .splitOids(result.multi_oid);
                        order.mSkipFlag = 1;
                        PassengerEventTracker.trackPlainEvent("receive_getstrivestatus_displayordercard");
                        handleOrder(order, result.is_serial);
                    }
                }

                @Override
                public void onError(String url, NBaseResponse errmsg) {
                    // On error the lock stays held and polling repeats every 3 s while a current
                    // order exists; otherwise the lock is freed.
                    PullingOrderFilter.isIdle = false;
                    if (hasCurrentOrder()) {
                        scheduleRetry(orderId, 3000);
                    } else {
                        PullingOrderFilter.isIdle = true;
                    }
                }
            }, orderId);
        }
    }

    /**
     * Logs only BroadOrder objects, together with the cached current order id.
     */
    private void logDisplayOrder(Object tempOrder) {
        if (tempOrder instanceof BroadOrder) {
            BroadOrder order = (BroadOrder) tempOrder;
            StringBuilder sb = new StringBuilder();
            sb.append("PushReceiveOrderProImpl-disPlayOrder");
            sb.append("|");
            sb.append("serialOrder=" + order.mSerialOrder);
            sb.append("|");
            sb.append("mSkipFlag =" + order.mSkipFlag);
            sb.append("|");
            sb.append("mTempOrder_oid ="
                    + (OrderCache.getInstance().getCurrentOrder() == null ? "null"
                    : OrderCache.getInstance().getCurrentOrder().mOid));
            sb.append("|");
            sb.append("order_oid =" + order.mOid);
            sb.append("|");
            Logger.getInstance().e(sb.toString());
        }
    }

    /**
     * A null object is ignored. A serial order goes to the dispatcher and returns before the
     * receive timeout is touched. Every other order restarts that timeout, is auto-grabbed when
     * mSkipFlag is 1, or is shown on the broadcast page.
     */
    public void handleOrder(Object object, int isSerialOrder) {
        if (object == null) {
            return;
        }

        logDisplayOrder(object);

        Logger.getInstance().e("PushReceiveOrderProImpl-MemorySize:"
                + AppUtil.getTotalDataMb() + "; AvailMemory:"
                + AppUtil.getAvailableDataMb());

        // 系列单
        if (isSerialOrder == 1 && object instanceof BroadOrder) {
            BroadOrderDispatcher.getInstance().handleSerialOrder((BroadOrder) object);
            return;
        }
        // Reset and start run as a pair, so each shown or grabbed order restarts the controller
        // with 16.
        ReceiveTimeoutController.getInstance().reset();
        ReceiveTimeoutController.getInstance().start(16);
        // 自动抢单
        if (object instanceof BroadOrder) {
            BroadOrder order = (BroadOrder) object;
            if (order.mSkipFlag == 1) {
                OrderGrabManager.getInstance().grabOrder(order);
                return;
            }
        }

        BroadOrder order = (BroadOrder) object;
        PassengerEventTracker.trackCardListenSw(order.mIsZhipaiOrder, order.mOid, order.mType,
                order.mSkipFlag, order.mReceiveLevel);
        // 跳转广播页面
        jumpToBroadPage(object);
    }

    private void jumpToBroadPage(final Object broadOrder) {
        Logger.getInstance().e("PushReceiveOrderProImpl-jumpBroadActivity");
        PassengerEventTracker.trackPlainEvent("receive_broad_display_order_card");

        if (broadOrder instanceof BroadOrder) {
            BroadOrderDispatcher.getInstance().showBroadOrderPage((BroadOrder) broadOrder);
        } else {
            BroadOrderDispatcher.getInstance().showBroadOrderPageFromResponse((NBaseResponse) broadOrder);
        }
    }

    /**
     * Matching uses contains, so an id found anywhere inside a joined list cancels the whole
     * queued retry. This only removes the queued run and does not release the lock.
     */
    public void cancelPendingPull(String orderId) {
        if (retryTask != null) {
            if (!TextUtils.isEmpty(retryTask.orderId)) {
                if (retryTask.orderId.contains(orderId)) {
                    HandlerUtil.removeCallbacks(retryTask);
                }
            }
        }
    }

    /**
     * Clears the lock and cancels the fallback timer together, so a later unlockTask cannot fire
     * for a finished pull.
     */
    private void releaseLock() {
        PullingOrderFilter.isIdle = true;
        HandlerUtil.removeCallbacks(unlockTask);
    }

    /**
     * Because one task is shared, rescheduling replaces the id used by any run still queued.
     */
    private void scheduleRetry(String orderId, int delay) {
        retryTask.orderId = orderId;
        HandlerUtil.postDelayed(retryTask, delay);
    }

    private boolean hasCurrentOrder() {
        return OrderCache.getInstance().getCurrentOrder() != null;
    }

    /**
     * An empty id is ignored; otherwise a pending retry that contains it is cancelled.
     */
    @Override
    public void onMessage(String orderId) {
        if (!TextUtils.isEmpty(orderId)) {
            cancelPendingPull(orderId);
        }
    }
}
