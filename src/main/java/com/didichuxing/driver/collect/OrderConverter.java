/*
 * Copies mStatus, mSid and mIsCarPool from a network order into a new FilterOrder for upload
 * filtering; a null input yields null.
 */
package com.didichuxing.driver.collect;

import com.didichuxing.driver.broadorder.model.FilterOrder;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;

public final class OrderConverter {

    public static FilterOrder toFilterOrder(NOrderInfo orderInfo) {
        FilterOrder filterOrder = null;
        if (orderInfo != null) {
            filterOrder = new FilterOrder();
            filterOrder.mStatus = orderInfo.mStatus;
            filterOrder.mSid = orderInfo.mSid;
            filterOrder.mIsCarPool = orderInfo.mIsCarPool;
        }
        return filterOrder;
    }
}
