/*
 * Sends a batch of recorded location points over the push channel. execute reads up to a
 * configurable number of stored tracks and derives the track id, billing, carpool and order
 * status. These come from the first stored point, or from the cached order when none are stored.
 * It builds the request placed in the CollectInfo and sends the message through PushSender. The
 * send result then decides whether stored tracks are deleted up to the last consumed sequence. The
 * instance fields carry state between these steps, so prepareTrackState must run before
 * buildUploadRequest.
 */
package com.didichuxing.driver.upload;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.apollo.sdk.ApolloConfig;
import com.didichuxing.driver.collect.CollectInfo;
import com.didichuxing.driver.collect.CollectLocationInfoManager;
import com.didichuxing.driver.collect.CollectLocationMsgGenerator;
import com.didichuxing.driver.location.LocationInfo2;
import com.didichuxing.driver.location.TrackLocationHelper;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.push.PushSender;
import com.didichuxing.driver.sdk.push.protobuf.DriverOrderMoneyGetReqV2;
import com.didichuxing.driver.sdk.push.protobuf.GulfstreamOrderType;
import com.didichuxing.driver.sdk.push.protobuf.LocationInfo;
import com.didichuxing.driver.sdk.push.protobuf.MsgType;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.util.PassengerEventTracker;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * 采集发片Task
 */
public class CollectInfoUploadTask extends UploadTask {

    private static final String TAG = "CollectInfoUploadTask";

    /**
     * 上传解析后的位移点列表
     */
    private ArrayList<LocationInfo2> mPoints = new ArrayList<>();

    /**
     * 是否是计费状态
     */
    private boolean mIsBilling = false;

    /**
     * TrackId标记
     */
    private String mTrackId = null;

    /**
     * 标记是否是拼车订单
     */
    private boolean mIsCarPool = false;


    /**
     * Order status taken from the first point or the cached order; reset to 0 on every run.
     */
    private int mOrderStatus = 0;

    /**
     * Sequence of the last point consumed by collectLocationInfos. It is not reset between runs,
     * so it keeps its earlier value, or Long.MIN_VALUE, when no point is consumed.
     */
    private long lastTrack_Id = Long.MIN_VALUE;

    @Override
    protected void execute(Context context, Bundle data) {
        CollectInfo collectInfo = (CollectInfo) data
                .getSerializable("param_collect_info");

        mPoints = TrackLocationHelper.queryTracks(getMaxUploadNumber());

        prepareTrackState();

        // Must follow prepareTrackState: the billing flag, the request and the order status all
        // come from the state it has just set.
        collectInfo.isBilling = mIsBilling;
        // May be null when the session has no phone or ticket, when no leading point matches the
        // track id, or when a billing request has no track id.
        collectInfo.plutus_data = buildUploadRequest();
        collectInfo.orderStatus = mOrderStatus;

        BigInteger status = sendCollectInfo(collectInfo);

        handleSendResult(status);
        CollectLocationInfoManager.getInstance().onUserActive();
    }

    private void prepareTrackState() {
        // Clears the previous run's values first. A run with no order and no tagged point
        // therefore sends non-billing, non-carpool data with a null track id.
        resetState();
        if (mPoints.isEmpty()) {
            loadCurrentOrder();
        } else {
            loadFirstPoint();
        }
        logMessage(
                String.format("CollectInfoUploadTask"
                                + "mPoints.size() = %s, mIsBilling = %s, mTrackId = %s, mIsCarPool = %s",
                        mPoints.size(), mIsBilling, mTrackId, mIsCarPool));
    }

    private void resetState() {
        mIsBilling = false;
        mTrackId = null;
        mIsCarPool = false;
        mOrderStatus = 0;
    }

    /**
     * 点队列为空时，从当前订单读取轨迹信息
     */
    private void loadCurrentOrder() {
        NOrderInfo orderInfo = OrderCache.getInstance().getActiveOrder();
        if (orderInfo == null) {
            orderInfo = OrderCache.getInstance().getCurrentOrder();
        }
        if (orderInfo == null) {
            return;
        }
        mOrderStatus = orderInfo.mStatus;
        // 当前是计费状态、拼车
        mIsBilling = orderInfo.mStatus == 4;
        mIsCarPool = orderInfo.isCarPool();
        // Carpool orders are tracked by travel id and others by order id, the same id
        // UploadLocationListener records with each point.
        mTrackId = mIsCarPool ? orderInfo.mTravelId : orderInfo.mOrderId;
    }

    private void loadFirstPoint() {
        LocationInfo2 first = mPoints.get(0);
        // A point without a provider keeps all reset defaults. Otherwise provider holds the track
        // id, a status of 1 marks carpool and confidence holds the order status, where 4 counts as
        // billing as in loadCurrentOrder.
        if (!StringUtils.isEmpty(first.provider)) {
            mIsBilling = first.confidence == 4;
            mTrackId = first.provider;
            mIsCarPool = first.status == 1 ? true : false;
            mOrderStatus = first.confidence;
        }
    }

    private DriverOrderMoneyGetReqV2 buildUploadRequest() {
        // An empty queue is reported as a track-less event for the current track id, and the build
        // still goes on.
        if (mPoints.isEmpty()) {
            PassengerEventTracker.trackOrderTrackLess(mTrackId);
        }
        List<com.didichuxing.driver.sdk.push.protobuf.LocationInfo> infoList = collectLocationInfos();
        String id = SessionInfoFacade.getInstance().getDriverPhone();
        String token = SessionInfoFacade.getInstance().getDriverTicket();

        if (StringUtils.isEmpty(id) || StringUtils.isEmpty(token) || infoList == null || infoList.isEmpty()) {
            return null;
        }
        // The billing state uses the order request with the track id and plus data; any other
        // state sends a non-carpool request with an empty id and empty plutus_data.
        return mIsBilling ? buildOrderRequest(infoList, id, token) : buildNonCarpoolRequest(
                infoList,
                id, token);
    }

    /**
     * 发送上传采集信息请求
     */
    private BigInteger sendCollectInfo(CollectInfo collectInfo) {
        BinaryMsg msg = CollectLocationMsgGenerator
                .generateCollectMsg(CollectLocationInfoManager.getInstance().getFilterRegistry(), collectInfo);
        MsgType mt = MsgType.kMsgTypeCollectSvrNoRspReq;
        // If no message is generated, nothing is sent and null is returned, which handleSendResult
        // treats as no result.
        if (msg != null) {
            return PushSender.getInstance().sendMessage(mt.getValue(), msg);
        }
        return null;
    }

    private void handleSendResult(BigInteger status) {
        logMessage(
                String.format("CollectInfoUploadTask status = %s, mTrackId = %s, lastTrack_Id = %s",
                        status, mTrackId, lastTrack_Id));
        if (status == null) {
            return;
        }

        // Any non-zero result calls deleteTracksBefore with the last consumed sequence; a zero
        // result keeps the stored tracks.
        if (status.intValue() != 0) {
            TrackLocationHelper.deleteTracksBefore(lastTrack_Id);
        }
    }

    /**
     * 将track转成locInfo
     */
    private List<LocationInfo> collectLocationInfos() {
        List<LocationInfo> infos = new ArrayList<LocationInfo>();
        for (LocationInfo2 track : mPoints) {
            // Only the leading run of points is consumed: points whose provider equals mTrackId,
            // or, with no track id, points with an empty provider. Example: providers A, A, B, A
            // with track id A give the first two points and stop at B.
            if (mTrackId == null ? !StringUtils.isEmpty(track.provider)
                    : !mTrackId.equals(track.provider)) {
                // trackId不一致，丢弃
                break;
            }

            // Updated before conversion, so a point that toLocationInfo turns into null still
            // counts as consumed.
            lastTrack_Id = track.sequence;

            LocationInfo info = TrackLocationHelper.toLocationInfo(track);
            if (info != null) {
                infos.add(info);
            }
        }

        return infos;
    }

    /**
     * 非拼车的请求
     */
    private DriverOrderMoneyGetReqV2 buildNonCarpoolRequest(
            List<com.didichuxing.driver.sdk.push.protobuf.LocationInfo> infos,
            String id, String token) {
        return new DriverOrderMoneyGetReqV2.Builder().id("").phone(id).token(token)
                .info(infos).order_type(GulfstreamOrderType.NONCARPOOL).plutus_data("").build();
    }

    /**
     * 计费状态订单的请求
     */
    private DriverOrderMoneyGetReqV2 buildOrderRequest(
            List<com.didichuxing.driver.sdk.push.protobuf.LocationInfo> infos,
            String id,
            String token) {
        // A billing request needs a track id; without one, null is returned and buildUploadRequest
        // passes that on.
        if (StringUtils.isEmpty(mTrackId)) {
            return null;
        }

        // Carpool plus data is looked up by travel id and other plus data by order id; a null
        // lookup is sent as an empty string.
        String plus = mIsCarPool ? OrderCache.getInstance().getTravelPlusData(mTrackId) :
                OrderCache.getInstance().getPlusData(mTrackId);
        return new DriverOrderMoneyGetReqV2.Builder().id(mTrackId).
                phone(id).token(token).info(infos)
                .order_type(mIsCarPool ? GulfstreamOrderType.CARPOOL : GulfstreamOrderType.NONCARPOOL)
                .plutus_data(plus == null ? "" : plus)
                .build();
    }

    private void logMessage(String msg) {
        Log.d(TAG, msg);
        Logger.getInstance().writeLog(msg);
    }


    private int getMaxUploadNumber() {
        // 上传位移点的最大数量
        int locNum = 500;
        ApolloConfig config = ApolloClient.getConfig("driver_upload_location_max_number");
        if (config != null && config.isEnabled()) {
            // The default of 500 applies when the config is missing or disabled, or has no
            // upload_max.
            locNum = config.getExperiment().getParam("upload_max", locNum);
        }
        return locNum;

    }
}
