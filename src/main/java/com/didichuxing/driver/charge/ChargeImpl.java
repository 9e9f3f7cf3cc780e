/*
 * Tracks the serving order's location trail for fare calculation. setTracking resolves the current
 * order (synchronously for dispatched orders, through an order-detail request for travel ones),
 * caches its ID and driver credentials in a ChargeParam, then registers for location fixes. Each
 * fix is saved no more often than the configured location rate, and an upload is dispatched once
 * the upload rate has passed. The started and travelMode flags, shared by setTracking, the order
 * callback and stopTracking, decide whether a request or a late travel reply is acted on.
 */
package com.didichuxing.driver.charge;

import android.os.Bundle;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LocationErrorInfo;
import com.didichuxing.bigdata.dp.locsdk.LocationListener;
import com.didichuxing.driver.config.ServerConfigAccess;
import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.net.OrderFlowApi;
import com.didichuxing.driver.orderflow.common.net.callback.OrderDetailRequestCallback;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.common.net.model.OrderDetailResponse;
import com.didichuxing.driver.sdk.app.LocationManager;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.util.TimeUtil;
import com.didichuxing.driver.upload.UploadServiceController;

class ChargeImpl implements LocationListener, ChargeController {
    private boolean started = false;
    /**
     * Set early by applyTracking so the asynchronous travel reply is accepted. It is cleared by
     * stopTracking or by a later non-travel load.
     */
    private boolean travelMode = false;
    private final LocationSaver pointSaver = new LocationSaver();
    /**
     * Starts at 0, so the first fix after registration normally dispatches an upload at once.
     */
    private long lastUploadTime = 0;
    /**
     * Null until an order is cached, and not cleared by stopTracking, so the last order's ID stays
     * in use.
     */
    private ChargeParam chargeParam = null;

    private final OrderCallback orderListener = new OrderCallback() {
        @Override
        public void onOrderLoaded(boolean isTravel, NOrderInfo orderInfo) {
            //如果是顺风车，则应该是travel模式，否则丢弃
            if (isTravel && !travelMode) {
                // A travel reply arriving after stopTracking, or after a switch to non-travel
                // tracking, is dropped here because travelMode is no longer set.
                return;
            }
            // A null order stops here and leaves both flags as they were.
            if (!cacheOrderParam(orderInfo)) {
                return;
            }
            // Registered only after chargeParam is set, so fixes have an ID to be saved under.
            LocationManager.getInstance().addListener(ChargeImpl.this);
            Logger.getInstance().info("ChargeImpl get order success " + orderInfo.mOrderId);
            Logger.getInstance().info("LocateManager registerLocateListener LocateManager.LocListenerType.TYPE_FEE");
            started = true;
            // Set here so that a non-travel load leaves travel mode only once its order is cached.
            travelMode = isTravel;
        }

        @Override
        public void onOrderFailed() {
            Logger.getInstance().info("ChargeImpl get order failed");
        }
    };

    @Override
    public void setTracking(boolean isTravel) {
        // Proceeds when not started, or to switch from travel to non-travel. For example,
        // started/travel=true with isTravel=false proceeds, but started with travelMode=false and
        // isTravel=true returns, so a running dispatch-order track is never replaced.
        if (started && !(travelMode && !isTravel)) {
            return;
        }
        applyTracking(isTravel);
    }

    private void applyTracking(boolean isTravel) {
        if (isTravel) {
            travelMode = true;
            fetchCurrentOrder();
        } else {
            try {
                // Any exception, including one thrown inside onOrderLoaded, is only printed.
                this.orderListener.onOrderLoaded(isTravel, OrderServingClient.getCurrentServingOrder());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void fetchCurrentOrder() {
        // With no cache key no request is sent and the failure is only logged. travelMode stays
        // true while started stays false.
        String orderCacheKey = OrderServingClient.getOrderCacheKey();
        if (!StringUtils.isEmpty(orderCacheKey)) {
            OrderFlowApi orderFlowApi = new OrderFlowApi();
            orderFlowApi.getOrderDetail(orderCacheKey, new OrderDetailRequestCallback<OrderDetailResponse>(orderCacheKey, 0) {
                @Override
                public void onDetailReceived(OrderDetailResponse response) {
                    // Replies with a non-zero error code or no current order are ignored without
                    // calling onOrderFailed.
                    if (response != null && response.getErrorCode() == 0) {
                        NOrderInfo orderDetail = response.mCurOrder;
                        if (orderDetail != null && orderListener != null) {
                            orderListener.onOrderLoaded(true, orderDetail);
                        }
                    }
                }
            });
        } else {
            this.orderListener.onOrderFailed();
        }
    }

    @Override
    public void stopTracking() {
        started = false;
        travelMode = false;
        LocationManager.getInstance().removeListener(this);
        Logger.getInstance().info("LocateManager unregisterLocateListener LocateManager.LocListenerType.TYPE_FEE");
        // Deletes only the last cached order's stored points; chargeParam itself is kept.
        if (chargeParam != null) {
            removePoints(chargeParam.id);
        }
    }

    @Override
    public void uploadTrack() {
        uploadOrderTrack();
    }

    @Override
    public void flushPoints() {
        if (pointSaver != null) {
            pointSaver.flushPoints();
        }
    }

    @Override
    public void removePoints(String id) {
        if (pointSaver != null) {
            pointSaver.removePoints(id);
        }
    }

    public void setChargeParam(ChargeParam chargeParam) {
        this.chargeParam = chargeParam;
    }

    /**
     * isCarPool receives the callers' isTravel flag, not the order's carpool state.
     */
    private interface OrderCallback {
        void onOrderLoaded(boolean isCarPool, NOrderInfo orderInfo);
        void onOrderFailed();
    }

    @Override
    public void onLocationChanged(DIDILocation location) {
        Logger.getInstance().debug("ChargeImpl onLocationChanged");
        // With a location rate of 3000 and a last save at 10000, a fix at 12000 is skipped and one
        // at 13000 is saved. Only an actual insert advances the save time, so rejected fixes don't
        // restart the wait.
        if (pointSaver != null && TimeUtil.now() - pointSaver.getLastSaveTime() >= ServerConfigAccess.getInstance().getLocationRate()) {
            if (chargeParam != null) {
                pointSaver.savePoint(location, chargeParam.id);
                Logger.getInstance().debug("ChargeImpl SavePoints");
            }
        }
        // Runs on its own interval, whether or not this fix was saved and even while chargeParam
        // is null.
        if (TimeUtil.now() - lastUploadTime >= ServerConfigAccess.getInstance().getUploadRate()) {
            Logger.getInstance().debug("ChargeImpl uploadPoints");
            uploadOrderTrack();
        }
    }

    private void uploadOrderTrack() {
        Bundle data = new Bundle();
        data.putSerializable("param_upload", chargeParam);
        UploadServiceController.dispatch("ACTION_UPLOAD_ORDER_TRACK", data);
        // Recorded on dispatch, whatever the upload's outcome.
        lastUploadTime = TimeUtil.now();
    }

    @Override
    public void onStatusUpdate(String provider, int status, String extras) {
    }

    @Override
    public void onLocationError(int errorCode, LocationErrorInfo result) {
    }

    private boolean cacheOrderParam(NOrderInfo orderInfo) {
        if (orderInfo == null) {
            return false;
        }
        ChargeParam.Builder builder = new ChargeParam.Builder();
        // Carpool orders use their travel ID and others their order ID. This ID keys both saved
        // points and stopTracking's cleanup.
        if (orderInfo.isCarPool()) {
            builder.setId(orderInfo.mTravelId);
            builder.setCarPool(true);
        } else {
            builder.setId(orderInfo.mOrderId);
            builder.setCarPool(false);
        }
        builder.setPhone(SessionInfoFacade.getInstance().getDriverPhone());
        builder.setToken(SessionInfoFacade.getInstance().getDriverTicket());
        setChargeParam(builder.build());
        return true;
    }

}
