/*
 * Base for response listeners that remember which order was current when they were built: the
 * constructor reads OrderCache once, and orderId stays null when there is no current order.
 */
package com.didichuxing.driver.orderflow.common.net.callback;

import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.garvidor.didi.tnet.ResponseListener;

public abstract class ArrivedCallback<T> implements ResponseListener<T> {
    protected String orderId;

    public ArrivedCallback() {
        NOrderInfo orderInfo = OrderCache.getInstance().getCurrentOrder();
        if (orderInfo != null) {
            this.orderId = orderInfo.mOrderId;
        }
    }
}
