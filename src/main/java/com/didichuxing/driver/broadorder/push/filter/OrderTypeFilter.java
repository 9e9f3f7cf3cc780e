/*
 * Discards an order whose type, car level, carpool flag or assign-or-grab flag conflicts with the
 * driver's local order settings. shouldDiscard compares pushed fields against OrderSettings
 * through three private mismatch helpers and returns true to discard. When it discards, it also
 * refreshes the listen mode; it keeps no state between calls.
 */
package com.didichuxing.driver.broadorder.push.filter;

import android.text.TextUtils;

import com.didichuxing.driver.broadorder.model.BroadOrder;
import com.didichuxing.driver.broadorder.push.api.OrderFilter;
import com.didichuxing.driver.homepage.listen.ListenModeManager;
import com.didichuxing.driver.homepage.settings.OrderSettings;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.push.protobuf.DriverOrderFilterType;

public class OrderTypeFilter implements OrderFilter<BroadOrder> {

    @Override
    public boolean shouldDiscard(BroadOrder order) {
        // A null order is kept, whereas the helpers treat null as a mismatch.
        if (order == null) {
            return false;
        }
        // Despite its name, true here means the order does not fit and will be discarded.
        boolean orderFit = false;
        // 服务端下发
        int pushOrderType = order.mType;
        String pushRecvLevels = order.mReceiveLevel;
        // 本地
        String recvLevels = OrderSettings.getInstance().getReceiveLevels();
        String requireLevel = order.mRequireLevel;

        int orderModeLocal = OrderSettings.getInstance().getOrderMode();
        Logger.getInstance().info("CompareOrderTypeFilter",
                "push order type=" + pushOrderType + ", receiveLevels=" + pushRecvLevels + ", requireLevel=" + requireLevel +
                        ", isZhipaiOrder=" + order.mIsZhipaiOrder);
        Logger.getInstance().info("CompareOrderTypeFilter", "local listen mode=" + orderModeLocal + ", carLevel=" + recvLevels);
        Logger.getInstance().debug("local listen mode=" + orderModeLocal + ", carLevel=" + recvLevels);

        int forcePlay = order.mForcePlay;
        // A force-play value of 1 skips every check and keeps the order; any value other than 0 or
        // 1 is kept too, since only 0 runs the checks.
        if (forcePlay == 1) {
            Logger.getInstance().warn("CompareOrderTypeFilter", "pushOrderType -- 1, force play order");
        } else if (forcePlay == 0) {
            // Any one of three conflicts discards: listen mode, carpool, or a non-empty local
            // level list that does not contain the order's required level; an empty local list
            // accepts every level.
            if (isModeMismatch(orderModeLocal, pushOrderType) || isCarpoolMismatch(order) ||
                    (!TextUtils.isEmpty(recvLevels) && !recvLevels.contains(requireLevel))) {
                orderFit = true;
            } else {
                orderFit = false;
            }

            Logger.getInstance().info("CompareOrderTypeFilter", "order mode fit result=" + orderFit);
            // Only orders that passed so far, have type 0 and a local mode other than 2 get the
            // assign-or-grab comparison; e.g. local mode 1 with type 0 passes the mode check and
            // then depends on isZhipaiMismatch.
            if (!orderFit && pushOrderType == 0 && orderModeLocal != 2) {
                orderFit = isZhipaiMismatch(order);
            }
        }

        // 订单被拦截时重新获取听单模式
        if (orderFit) {
            // A discard means local settings and the pushed order disagree, so the listen mode is
            // fetched again before returning.
            ListenModeManager.getInstance().fetchListenMode(null);
        }
        Logger.getInstance().info("CompareOrderTypeFilter", "final result orderFit=" + orderFit);
        String tipMsg = "Order discard for order type not fit-final result orderFit=" + orderFit;
        Logger.getInstance().debug(tipMsg);
        return orderFit;
    }

    @Override
    public DriverOrderFilterType getFilterType() {
        return DriverOrderFilterType.DriverOrderFilterType_ModeConflict;
    }

    @Override
    public FilterReportModel getReportModel() {
        return null;
    }

    /**
     * Conflicts only when the order is carpool (mIsCarpoll 1) and the local flag is anything but
     * 1; non-carpool orders never conflict.
     */
    private boolean isCarpoolMismatch(BroadOrder order) {
        if (order == null) {
            return true;
        }
        boolean isCarpoolConflict = false;
        int orderSetSpFlag = OrderSettings.getInstance().getOrderSetSpFlag();
        int carpoolType = order.mIsCarpoll;
        if (orderSetSpFlag != 1 && carpoolType == 1) { // 过滤
            isCarpoolConflict = true;
            Logger.getInstance().info("CompareOrderTypeFilter",
                    "carpool:local type is " + orderSetSpFlag + " , Order carpool type is " + carpoolType);
            Logger.getInstance().debug("carpool:local type is " + orderSetSpFlag + " , Order carpool type is " + carpoolType);
        }

        return isCarpoolConflict;
    }

    private boolean isZhipaiMismatch(BroadOrder order) {
        if (order == null) {
            return true;
        }
        int serverAssignOrGrab = order.mIsZhipaiOrder;
        int localAssignOrGrab = OrderSettings.getInstance().getOrderAssignGrab();

        // Any difference conflicts, e.g. server 1 against local 0; equal values, including both 0,
        // pass.
        if (serverAssignOrGrab != localAssignOrGrab) {
            Logger.getInstance().info("CompareOrderTypeFilter", "listen mode is conflict. localAssignOrGrab=" + localAssignOrGrab +
                    "serverAssignOrGrab=" + serverAssignOrGrab);
            Logger.getInstance().debug("listen mode is conflict. localAssignOrGrab=" + localAssignOrGrab + "serverAssignOrGrab=" +
                    serverAssignOrGrab);
            return true;
        }
        return false;
    }

    /**
     * Local mode 1 rejects type 1, local mode 2 rejects type 0, and any other local mode rejects
     * nothing; e.g. local 1 with type 0 and local 2 with type 1 both pass.
     */
    private boolean isModeMismatch(int localListenMode, int pushOrderType) {
        if (localListenMode == 1) {
            return pushOrderType == 1;
        } else {
            if (localListenMode == 2 && pushOrderType == 0) {
                return true;
            } else {
                return false;
            }
        }
    }

}
