/*
 * Uploads an order's recorded track points to the dispatch server over the push channel. It reads
 * a ChargeParam from the extras, loads up to the configured maximum of stored points for the order
 * id, or uses the last known location when none are stored. The points are converted to protobuf
 * LocationInfo, wrapped in a DriverOrderMoneyGetReqV2 inside a BinaryMsg, and sent through
 * PushSender. When a nonzero result code comes back, the sent points are deleted and, if many
 * remain, a retry alarm is scheduled for the same action, which UploadThread maps back to this
 * task.
 */
package com.didichuxing.driver.upload;

import android.content.Context;
import android.os.Bundle;

import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.driver.charge.ChargeParam;
import com.didichuxing.driver.config.ServerConfigAccess;
import com.didichuxing.driver.location.LocationInfo2;
import com.didichuxing.driver.location.TrackDao;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.app.LocationManager;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.push.PushSender;
import com.didichuxing.driver.sdk.push.protobuf.DispatchMessageType;
import com.didichuxing.driver.sdk.push.protobuf.DriverOrderMoneyGetReqV2;
import com.didichuxing.driver.sdk.push.protobuf.GulfstreamOrderType;
import com.didichuxing.driver.sdk.push.protobuf.LocationInfo;
import com.didichuxing.driver.sdk.push.protobuf.LocationType;
import com.didichuxing.driver.sdk.push.protobuf.MsgType;
import com.didichuxing.driver.sdk.util.GeoUtil;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.util.PassengerEventTracker;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

class OrderTrackUploadTask extends UploadTask {

    private static final String TAG = "OrderTrackUploadTask";

    @Override
    protected void execute(Context context, Bundle extras) {
        // With no extras there is no ChargeParam to read, so nothing is logged or sent.
        if (extras == null) {
            return;
        }

        // The key "param_upload" is the same one checkPointsLimit writes into the retry payload,
        // so a retried run reads back the same parameters.
        ChargeParam param = (ChargeParam) extras.getSerializable("param_upload");
        if (param == null) {
            Logger.getInstance().log(TAG, "chargeParam is not init");
            Logger.getInstance().e(">>>> chargeParam is not init");

            return;
        }

        String id = param.id;
        if (StringUtils.isEmpty(id)) {
            Logger.getInstance().log(TAG, "id is empty");
            Logger.getInstance().e(">>>> id can not null");

            return;
        }

        List<LocationInfo> locations = new ArrayList<LocationInfo>();

        Logger.getInstance().e("chargeParam id = " + param.id + " isCarpool = " + param.isCarPool);

        // The query is capped at the server-configured maximum point count, and its result is used
        // below without a null check.
        ArrayList<LocationInfo2> listTracks = TrackDao.getInstance(DriverApplication.getInstance())
                .queryTracks(id, ServerConfigAccess.getInstance().getMaxPoints());

        // The raw row count is captured before conversion, so deleteUploadedPoints walks every
        // queried row even if some of them convert to nothing.
        int listTrackSize = listTracks.size();

        Logger.getInstance().log(TAG, ">>>> listTracks size =" + listTracks.size());
        Logger.getInstance().e(">>>> listTracks size =" + listTracks.size());

        // With no stored points, the last fix becomes the single point to send; listTracks stays
        // empty, so the later delete loop runs zero times.
        if (listTracks.isEmpty()) {
            DIDILocation recentLocatedInfo = LocationManager.getInstance().getLastLocation();
            if (recentLocatedInfo != null
                    && GeoUtil.isValidCoordinate(recentLocatedInfo.getLatitude(), recentLocatedInfo.getLongitude())) {
                LocationInfo2 locationInfo = new LocationInfo2.LocationInfoBuilder()
                        .trackId(id).setProvider(recentLocatedInfo.getProvider()).setAccuracy(recentLocatedInfo.getAccuracy())
                        .setDirection(recentLocatedInfo.getDirection())
                        .setLatitude(recentLocatedInfo.getLatitude()).setLongitude(recentLocatedInfo.getLongitude())
                        .setSpeed(recentLocatedInfo.getSpeed())
                        .setTime(recentLocatedInfo.getTime()).build();

                locations.add(toLocationInfo(locationInfo));
            } else {
                Logger.getInstance().log(TAG, ">>>> LocateManager getLastKnownLocation not invalid");
                Logger.getInstance().e(">>>> LocateManager getLastKnownLocation not invalid");

                // An unusable last location ends the run with no upload and no retry scheduled.
                return;
            }
        } else {
            locations = toLocationInfoList(listTracks);
        }

        if (locations != null && !locations.isEmpty()) {
            int pointSize = locations.size();
            // A fallback run always yields exactly one point, so it is always reported here, as is
            // a stored track of one point.
            if (pointSize <= 1) {
                PassengerEventTracker.trackOrderTrackLess(id);
            }

            Logger.getInstance().log(TAG, ">>>> locations size =" + pointSize);
            Logger.getInstance().e(">>>> locations size =" + pointSize);
            Logger.getInstance().e(">>>> Id =" + id);

            // The result is null when the id, phone or token is empty or there are no points;
            // otherwise it is whatever PushSender returns.
            BigInteger resultCode = upload(locations, param);
            Logger.getInstance().log(TAG, "upload result: " + (resultCode == null? " null " : resultCode.toString()));

            // Only a non-null nonzero code clears stored points; a null or zero code leaves them
            // in place for a later run.
            if (resultCode != null && resultCode.intValue() != 0) {
                deleteUploadedPoints(context, listTrackSize, listTracks, param);
                checkPointsLimit(context, param);
            }
        }
    }

    /**
     * 删除已经上传的点
     */
    private void deleteUploadedPoints(final Context context, int listTrackSize,
                                      ArrayList<LocationInfo2> listTracks, ChargeParam chargeParam) {

        if (listTracks == null || chargeParam == null) {
            return;
        }

        // For each non-null queried point, deletes this order's points relative to that point's
        // time and then calls deleteUnuploaded. The loop is bounded by the size captured before
        // the upload.
        for (int i = 0; i < listTrackSize; i++) {
            LocationInfo2 l = listTracks.get(i);
            if (l != null) {
				TrackDao.getInstance(context).deleteByTrackIdBefore(chargeParam.id, l.time);
				TrackDao.getInstance(context).deleteUnuploaded();
            }
        }
    }

    /**
     * 检查点数量上限
     */
    private void checkPointsLimit(final Context context, ChargeParam chargeParam) {
        if (chargeParam == null) {
            return;
        }

        // Counts what is left for the order after deletion; for example, 11 remaining points
        // exceed the limit of 10 and lead to a retry check.
        int listPointsNum = TrackDao.getInstance(context).countTracks(chargeParam.id);

        Logger.getInstance().log(TAG, "listPointsNum = " + listPointsNum);
        if (listPointsNum > 10) {
            Logger.getInstance().e("trackPoint too many, rest count=" + listPointsNum);

            // A retry is only scheduled when the pricing mode equals 1. It uses request code 0, so
            // repeated retries target the same PendingIntent slot with updated extras, and it is
            // delayed by the push min rate.
            if (ServerConfigAccess.getInstance().getPricingMode() == 1) {
                Bundle payload = new Bundle();
                payload.putBoolean("retry", true);
                payload.putSerializable("param_upload", chargeParam);
                UploadServiceController.setAlarm(context, "ACTION_UPLOAD_ORDER_TRACK",
                        payload, 0, ServerConfigAccess.getInstance().getPushMinRate());
            }
        }
    }

    private LocationInfo toLocationInfo(LocationInfo2 locationInfo) {
        if (locationInfo == null) {
            return null;
        }

        // The coordinate type comes from LocationManager's current setting, not from the stored
        // point. The angles are mapped as yaw from gyroX, roll from gyroZ and pitch from gyroY.
        return new LocationInfo.Builder()
                .x(locationInfo.longitude)
                .y(locationInfo.latitude)
                .type(LocationManager.getInstance().getCoordinateType())
                .accuracy(locationInfo.accuracy)
                .direction(locationInfo.direction)
                .speed(locationInfo.speed)
                .acceleratedSpeedX(locationInfo.accelX)
                .acceleratedSpeedY(locationInfo.accelY)
                .acceleratedSpeedZ(locationInfo.accelZ)
                .includedAngleYaw(locationInfo.gyroX)
                .includedAngleRoll(locationInfo.gyroZ)
                .includedAnglePitch(locationInfo.gyroY)
                .timestamp((int) (locationInfo.time / 1000))
                .locType(toLocationType(locationInfo.provider))
                .build();
    }

    private static LocationType toLocationType(String provider) {
        // Comparing against the literal makes a null provider fall through to LOC_OTHER instead of
        // throwing.
        if ("gps".equals(provider)) {
            return LocationType.LOC_GPS;
        }

        if ("tencent_network".equals(provider)
                || "didi_wifi".equals(provider)) {
            return LocationType.LOC_NET;
        }

        return LocationType.LOC_OTHER;
    }

    /**
     * Returns null only for null input; points that convert to null are skipped, so the output can
     * be shorter than the input.
     */
    private List<LocationInfo> toLocationInfoList(ArrayList<LocationInfo2> list) {
        if (list == null) {
            return null;
        }

        List<LocationInfo> locations = new ArrayList<LocationInfo>();
        for (LocationInfo2 l : list) {
            LocationInfo location = toLocationInfo(l);
            if (location != null) {
                locations.add(location);
            }
        }
        return locations;
    }

    private BigInteger upload(List<LocationInfo> locationInfos, ChargeParam chargeParam) {
        if (chargeParam == null || StringUtils.isEmpty(chargeParam.id)) {
            return null;
        }

        // Carpool orders take their extra data from the travel cache, and other orders from the
        // plain cache, both keyed by order id.
        String plusData = chargeParam.isCarPool ?
                OrderCache.getInstance().getTravelPlusData(chargeParam.id)
                : OrderCache.getInstance().getPlusData(chargeParam.id);

        return postLocations(chargeParam, locationInfos, plusData);
    }

    private BigInteger postLocations(ChargeParam chargeParam, List<LocationInfo> locations, String plusData) {
        if (chargeParam == null) {
            return null;
        }

        String phone = chargeParam.phone;
        String token = chargeParam.token;
        String id = chargeParam.id;
        boolean isCarPool = chargeParam.isCarPool;

        // Any missing credential or an empty point list returns null without sending, which
        // execute treats as "keep the points".
        if (StringUtils.isEmpty(id) || StringUtils.isEmpty(phone)
                || StringUtils.isEmpty(token) || locations == null || locations.isEmpty()) {
            return null;
        } else {
            BinaryMsg msg = buildUploadMessage(id, phone, token, locations, isCarPool, plusData);
            // The message is sent as a dispatch-server request of the no-response type, and the
            // return value is passed back unchanged as the result code.
            return PushSender.getInstance().sendMessage(
                    MsgType.kMsgTypeDispatchSvrNoRspReq.getValue(), msg);
        }
    }

    private BinaryMsg buildUploadMessage(String id, String phone, String token,
                                         List<LocationInfo> locations, boolean isCarPool, String plutus_data) {

        DriverOrderMoneyGetReqV2 reqV2 = new DriverOrderMoneyGetReqV2.Builder()
                .id(id)
                .phone(phone)
                .token(token)
                .info(locations)
                .order_type(isCarPool ? GulfstreamOrderType.CARPOOL : GulfstreamOrderType.NONCARPOOL)
                .plutus_data(plutus_data == null ? "" : plutus_data)
                .build();

        // The request is serialized to bytes and carried as the payload of an outer message whose
        // type marks it as a DriverOrderMoneyGetReqV2.
        return new BinaryMsg.Builder()
                .type(DispatchMessageType.kDispatchMessageTypeDriverOrderMoneyGetReqV2.getValue())
                .payload(ByteString.of(reqV2.toByteArray()))
                .build();
    }
}
