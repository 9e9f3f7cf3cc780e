/*
 * Stores each location fix together with the order it belongs to. For each change, the listener
 * finds the active order, or else the current one. It records the fix with that order's track id,
 * a carpool flag and the order status. Status and error callbacks do nothing.
 */
package com.didichuxing.driver.upload;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LocationErrorInfo;
import com.didichuxing.bigdata.dp.locsdk.LocationListener;
import com.didichuxing.driver.location.TrackLocationHelper;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;

public class UploadLocationListener implements LocationListener {

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
    }

    @Override
    public void onLocationError(int errCode, LocationErrorInfo errorInfo) {

    }

    @Override
    public void onLocationChanged(DIDILocation diLocation) {
        String orderId = null;
        // Defaults used when no order exists: a null id, flag 0 and status 0.
        int isEffective = 0;
        int status = 0;
        NOrderInfo order = findCurrentOrder();
        if (order != null) {
            // Carpool orders use the travel id and others the order id; CollectInfoUploadTask
            // later groups stored points by this id.
            orderId = order.isCarPool() ? order.mTravelId : order.mOrderId;
            isEffective = order.isCarPool() ? 1 : 0;
            status = order.mStatus;
        }
        TrackLocationHelper.recordLocation(diLocation, orderId, isEffective, status);
    }

    private NOrderInfo findCurrentOrder() {
        NOrderInfo order = OrderCache.getInstance().getActiveOrder();
        if (order == null) {
            order = OrderCache.getInstance().getCurrentOrder();
        }
        return order;
    }


}
