/*
 * Builds the binary push message that reports the driver's position. It reads the latest fix from
 * LocationManager, motion and pressure readings from SensorTracker, and status and order data from
 * a CollectInfo, fills a CollectSvrCoordinateReq builder and wraps the encoded bytes in a
 * BinaryMsg. Listen status, carpool, rt status and order business type come from the filter
 * chain's match for the order, with fixed fallbacks when there is no chain or no match. Without an
 * effective fix no message is produced and null is returned.
 */
package com.didichuxing.driver.collect;

import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.driver.broadorder.push.FilterChain;
import com.didichuxing.driver.broadorder.push.filter.FilterReportModel;
import com.didichuxing.driver.broadorder.model.FilterOrder;
import com.didichuxing.driver.homepage.settings.OrderSettings;
import com.didichuxing.driver.sdk.app.LocationManager;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.push.protobuf.CollectSvrCoordinateReq;
import com.didichuxing.driver.sdk.push.protobuf.CollectSvrMessageType;
import com.didichuxing.driver.sdk.util.SensorTracker;
import com.didichuxing.driver.sdk.util.TimeUtil;

import okio.ByteString;

/**
 * @描述：位置消息的生成器
 */
public final class CollectLocationMsgGenerator {

    public static BinaryMsg generateCollectMsg(FilterChain registry, CollectInfo collectInfo) {

        // Null when there is no fix yet; the method then skips everything and returns null at the
        // end.
        DIDILocation lastLocation = LocationManager.getInstance().getLastLocation();
        String didiVDRLocation = null;

        if (lastLocation != null) {
            // 地图定位检查
            if (!lastLocation.isEffective()) {
                Logger.getInstance().log("CollectLocationMsgGenerator#generateCollectMsg location is not Effective");
                return null;
            }
            SensorTracker sensor = SensorTracker.getInstance();

            // car_levels, gps_source, state and bizstatus come from the snapshot taken when the
            // timer ticked, while position, sensor values and local time are read now.
            CollectSvrCoordinateReq.Builder builder = new CollectSvrCoordinateReq.Builder()
                    .car_levels(collectInfo.carLevel)
                    .phone(SessionInfoFacade.getInstance().getDriverPhone())
                    .lng(lastLocation.getLongitude())
                    .lat(lastLocation.getLatitude())
                    .altitude((float) lastLocation.getAltitude())
                    .gps_source(collectInfo.gpsSource)
                    .accuracy(lastLocation.getAccuracy())
                    .direction(lastLocation.getDirection())
                    .speed(lastLocation.getSpeed())
                    .acceleratedSpeedX(sensor.getAccelX())
                    .acceleratedSpeedY(sensor.getAccelY())
                    .acceleratedSpeedZ(sensor.getAccelZ())
                    .includedAngleYaw(sensor.getOrientX())
                    .includedAnglePitch(sensor.getOrientY())
                    .includedAngleRoll(sensor.getOrientZ())
                    .air_pressure(SensorTracker.getInstance().getPressure())
                    .local_time64_mobile(TimeUtil.getLocalTime())
                    .local_time64_gps(lastLocation.getTime())
                    .type(LocationManager.getInstance().getCoordinateType())
                    .pull_peer(false)
                    .state(collectInfo.sStatus)
                    .bizstatus(collectInfo.bizStatus)
                    .plutus_data(collectInfo.plutus_data)
                    .is_billing(collectInfo.isBilling);

            // order_status is 0 unless whoever built the CollectInfo set it; buildCollectInfo does
            // not.
            builder.order_status(collectInfo.orderStatus);
            // Any exception from reading the VDR location is swallowed, leaving location_vdr unset
            // and logged as null.
            try {
                didiVDRLocation = lastLocation.getVdrLocation();
                builder.location_vdr(didiVDRLocation);
            } catch (Exception e) {
            }

            // Without a chain, listen_status falls back to 2 and no carpool or business type is
            // set.
            if (registry != null) {
                applyFilterModel(builder, registry, collectInfo.mOrder);
            } else {
                builder.listen_status(2);
            }
            // state_ext carries the receive-levels type from order settings.
            if (OrderSettings.getInstance() != null) {
                //状态扩展字段
                builder.state_ext(OrderSettings.getInstance().getReceiveLevelsType());
            }

            Logger.getInstance().log("CollectListenMode:" + builder.listen_status + "; rt_status=" +
                    builder.rt_status + "; bizstatus=" + builder.bizstatus + "; car_levels=" +
                    builder.car_levels + "；didiVDRLocation=" + didiVDRLocation + "; order_biztype=" + builder.order_biztype);

            // The outer message type tells the receiver to decode the payload as a coordinate
            // request.
            return new BinaryMsg.Builder().type(CollectSvrMessageType.kCollectSvrMessageTypeCollectSvrCoordinateReq.getValue())
                    .payload(ByteString.of(builder.build().toByteArray())).build();
        }
        return null;
    }

    private static void applyFilterModel(CollectSvrCoordinateReq.Builder builder, FilterChain registry, FilterOrder order) {

        if (builder == null) {
            return;
        }

        // The chain's match for the order decides the reported values; the order passed in may be
        // null.
        FilterReportModel filterinfo = registry.matchFilterResult(order);

        if (filterinfo != null) {
            Logger.getInstance().log("CollectListenMode:ReportFilterModel filterinfo != null " + filterinfo.toString());
            // Only non-null fields of the match are copied, so fields it leaves null stay unset in
            // the request.
            if (filterinfo.listenStatus != null) {
                builder.listen_status(filterinfo.listenStatus);
            }
            if (filterinfo.carpool != null) {
                builder.carpool(filterinfo.carpool);
            }
            if (filterinfo.rtStatus != null) {
                builder.rt_status(filterinfo.rtStatus);
            }
            if (filterinfo.orderBizType != null) {
                builder.order_biztype(filterinfo.orderBizType);
            }
        } else {
            // No match: listen_status 2, the order's mSid as business type, and carpool 2 for any
            // non-zero mIsCarPool; for example mIsCarPool 1 gives carpool 2, while 0 leaves
            // carpool unset.
            builder.listen_status(2);
            if (order != null) {
                builder.order_biztype(order.mSid);
                if (order.mIsCarPool != 0) {
                    builder.carpool(2);
                }
            }
        }
    }

}
