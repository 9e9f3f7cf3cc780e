/*
 * Fires a one-time arrival callback from peer coordinate pushes. PushHandler decodes each push
 * into PositionInfo entries. handlePeers then takes the first entry whose address equals the
 * current order id from OrderCache. Once that entry's valid flag is true, it calls
 * ArrivedListener.onArrived.
 */
package com.didichuxing.driver.orderflow.ordercontrol.push;

import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.ordercontrol.data.PositionInfo;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;

import java.util.List;

public class ArrivedPushHandler extends PushHandler {

    public interface ArrivedListener {
        void onArrived();
    }

    private ArrivedListener listener;

    /**
     * Set on the first arrival and never cleared here, so one handler instance reports arrival at
     * most once.
     */
    private boolean notified = false;

    public ArrivedPushHandler(int threadMode, ArrivedListener listener) {
        super(threadMode);
        this.listener = listener;
    }

    @Override public void handlePeers(List<PositionInfo> peers) {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        PositionInfo belong = null;
        for (PositionInfo peer : peers) {
            // Matches the decoded local id against the order id; with no current order nothing
            // matches and the method returns early.
            if (peer != null && order != null && peer.address.equals(order.mOrderId)) {
                belong = peer;
                break;
            }
        }
        if (belong == null) {
            return;
        }
        // notify only once, the first time the current order's peer reports arrival
        if (belong.valid && !notified) {
            notified = true;
            if (listener != null) {
                listener.onArrived();
            }
        }
    }
}
