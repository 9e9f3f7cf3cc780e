/*
 * Drives periodic location uploads for the driver. A repeating countdown timer fires at an
 * interval chosen from the driver status, and each tick snapshots order, status, location source
 * and car level into a CollectInfo that is dispatched to the upload service. setStatus and
 * startUpload change the interval, and setStatus restarts the timer only when the interval differs
 * from the last one applied; instantUpload and location fixes restart it every time. The singleton
 * registers a location listener and builds the filter chain once at construction, and
 * getFilterRegistry hands that chain to the message builder. The timer, the listener and the
 * public calls share the instance fields, and the driver status is held in a static.
 */
package com.didichuxing.driver.collect;

import android.os.Bundle;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LocationListener;
import com.didichuxing.bigdata.dp.locsdk.LocationErrorInfo;
import com.didichuxing.driver.broadorder.push.FilterChain;
import com.didichuxing.driver.broadorder.push.filter.CallingStateFilter;
import com.didichuxing.driver.broadorder.push.filter.CollectModeFilter;
import com.didichuxing.driver.broadorder.push.filter.ModeSwitchFilter;
import com.didichuxing.driver.broadorder.model.FilterOrder;
import com.didichuxing.driver.homepage.listen.ListenModeManager;
import com.didichuxing.driver.sdk.app.LocationManager;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.app.TrackingSnapshot;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.push.protobuf.GPSSource;
import com.didichuxing.driver.sdk.util.CountDownTimer2;
import com.didichuxing.driver.upload.UploadServiceController;
import com.garvidor.didi.util.PassengerEventTracker;

/**
 * 描述：采集位置信息上报管理类
 */
public final class CollectLocationInfoManager {

    /**
     * Holder idiom: the instance, and with it the listener registration, is created on the first
     * getInstance call.
     */
    private final static class InstanceHolder {
        private final static CollectLocationInfoManager instance = new CollectLocationInfoManager();
    }

    public final static CollectLocationInfoManager getInstance() {
        return CollectLocationInfoManager.InstanceHolder.instance;
    }

    /**
     * 采集坐标间隔，毫秒
     */
    private int uploadInterval = 40 * 1000;
    /**
     * Interval last applied by updateInterval or startUpload; it starts at 0, so the first
     * updateInterval with any positive value restarts the timer.
     */
    private long lastInterval = 0;
    /**
     * 订单信息
     */
    private FilterOrder order;

    /**
     * 计时器
     */
    private UploadTimer uploadTimer;

    /**
     * Time of the last user activity or listener-triggered restart; at 0 the first location fix
     * already counts as more than two minutes idle.
     */
    private long lastActiveTime;
    /**
     * 过滤器链表
     */
    private final FilterChain filterRegistry = new FilterChain();

    /**
     * 司机状态，初始为 -1
     */
    private static int currentStatus = -1;

    /**
     * 上报计时器
     */
    private class UploadTimer extends CountDownTimer2 {

        /**
         * @param millisInFuture    倒计时的总时间
         * @param countDownInterval 每隔多久更新一次时间，传入的是毫秒数ms
         */
        public UploadTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            Logger.getInstance().info("TimeCounter:", "countDownInterval:" + countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Runs on every tick; with Long.MAX_VALUE as the total time the timer keeps ticking
            // until it is cancelled, so onFinish is not reached in practice.
            sendUploadNotify();
        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * 注册位置变化监听器
     */
    private CollectLocationInfoManager() {
        LocationManager.getInstance().addListener(locationListener);
        registerFilters();
    }

    /**
     * 以默认间隔 40s 开始上报
     */
    public void startUpload() {
        // Resets the interval even if setStatus chose 3s; lastInterval follows it, so a later
        // setStatus with a different value will restart.
        this.uploadInterval = 40 * 1000;
        restartTimer(uploadInterval);
        lastInterval = uploadInterval;
        Logger.getInstance().log("startUpload");
    }

    private void registerFilters() {
        filterRegistry.addHandler(new CallingStateFilter());
        filterRegistry.addHandler(new CollectModeFilter());
        filterRegistry.addHandler(new ModeSwitchFilter());
    }

    public void setOrder(FilterOrder order) {
        // Logs only whether the order is null, not its contents.
        Logger.getInstance().info("CollectLocationInfoManager:", "order:" + (order == null));
        this.order = order;
    }

    /**
     * 设置司机状态并更新上报间隔
     * 9999 -> 上线，10000 -> 下线，1 -> 服务中
     */
    public void setStatus(int status) {
        Logger.getInstance().info("CollectLocationInfoManager:", "status:" + status);

        // 状态为 0 时不覆盖当前状态
        if (status != 0)
            currentStatus = status;

        // Example: setStatus(9999) while lastInterval is 40000 sets 3000 and restarts the timer;
        // calling it again finds 3000 equal and leaves the timer running. Statuses other than
        // 9999, 10000 and 1 keep the current interval.
        if (status == 9999) {
            uploadInterval = 3 * 1000;
            Logger.getInstance().log("STATUS_ON: " + uploadInterval);
            PassengerEventTracker.trackPushStatusOn(CollectLocationInfoManager.currentStatus);
        } else if (status == 10000) {
            uploadInterval = 40 * 1000;
            Logger.getInstance().log("STATUS_OFF: " + uploadInterval);
            PassengerEventTracker.trackPushStatusOff(CollectLocationInfoManager.currentStatus);
        } else if (status == 1) {
            uploadInterval = 3 * 1000;
            Logger.getInstance().log("STATUS_ORDER_SERVING: " + uploadInterval);
            PassengerEventTracker.trackPushGopickState(CollectLocationInfoManager.currentStatus);
        }

        // Restarts only on a changed interval, so any status, including 0, can apply an interval
        // that onUserActive changed without restarting the timer.
        updateInterval(uploadInterval);
    }

    public void onChargingChanged() {
        // Online goes through the 9999 path (3s) and offline through the 10000 path (40s), so
        // currentStatus and the trackers are updated too.
        if (ListenModeManager.getInstance().isOnline()) {
            setStatus(9999);
        } else {
            setStatus(10000);
        }
        Logger.getInstance().log("STATUS_FINISH_CHARGING: " + uploadInterval);
    }

    /**
     * 按当前间隔重新开始计时上报
     */
    public void instantUpload() {
        Logger.getInstance().info("CollectLocationInfoManager:", "instantUpload:");
        // Always restarts, even when the interval is unchanged, so the next tick is counted from
        // now.
        scheduleUpload(uploadInterval);
    }

    private void restartTimer(long interval) {
        // Cancelling first keeps a single timer alive; without it the old timer would keep ticking
        // and send duplicate uploads.
        if (uploadTimer != null) {
            uploadTimer.cancel();
        }
        uploadTimer = new UploadTimer(Long.MAX_VALUE, interval);
        uploadTimer.start();
    }

    private void scheduleUpload(long interval) {
        restartTimer(interval);
    }

    /**
     * lastInterval is updated here and in startUpload; restarts from scheduleUpload do not
     * change it.
     */
    private void updateInterval(long interval) {
        if (lastInterval != interval) {
            restartTimer(interval);
            lastInterval = interval;
        }
    }

    private void sendUploadNotify() {
        Logger.getInstance().debug("TimeCounter:", "doSendNotifyUpload:");
        // plutus_data, isBilling and orderStatus are not filled by buildCollectInfo, so they reach
        // the upload service as null, null and 0.
        Bundle bundle = new Bundle();
        CollectInfo collectInfo = buildCollectInfo();
        bundle.putSerializable("param_collect_info", collectInfo);
        UploadServiceController.dispatch("ACTION_UPLOAD_COLLECT_INFO", bundle);
    }

    /**
     * 位置监听器：距上次活跃超过两分钟时重新开始上报
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(DIDILocation location) {
            // Example: last activity 130s ago exceeds 120s, so the timer restarts at most once
            // every two minutes until onUserActive is called.
            if ((System.currentTimeMillis() - lastActiveTime) > 120 * 1000) {
                scheduleUpload(uploadInterval);
                lastActiveTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onLocationError(int status, LocationErrorInfo locInfo) {
        }

        @Override
        public void onStatusUpdate(String provider, int status, String extras) {
        }
    };

    /**
     * 更新活跃时间
     */
    public void onUserActive() {
        // A zero interval is replaced by 3s and any other value is kept; refreshing lastActiveTime
        // suppresses listener-triggered restarts for the next 120s.
        if (uploadInterval == 0) {
            uploadInterval = 3 * 1000;
        }
        lastActiveTime = System.currentTimeMillis();
    }

    /**
     * 下线，bizstatus = 1
     * 上线不持有单，bizstatus = 2
     * 上线持有单，订单状态 1/2/4/其他 分别对应 bizstatus = 3/4/5/6
     */
    private int computeBizStatus() {
        // Example: online with an order whose mStatus is 3 falls to the last branch and yields 6;
        // offline yields 1 whatever the order.
        if (!ListenModeManager.getInstance().isOnline()) {
            return 1;
        } else if (order != null) {
            if (order.mStatus == 1) {
                return 3;
            } else if (order.mStatus == 2) {
                return 4;
            } else if (order.mStatus == 4) {
                return 5;
            } else {
                return 6;
            }
        } else {
            return 2;
        }
    }

    /**
     * 判断定位来源：GPS 或 网络
     */
    private int computeGpsSource() {
        if (LocationManager.getInstance().isLocating()) {
            return GPSSource.GPSSourceFromGPSModel.getValue();
        } else {
            return GPSSource.GPSSourceFromNetwork.getValue();
        }
    }

    private CollectInfo buildCollectInfo() {
        CollectInfo collectInfo = new CollectInfo();
        collectInfo.mOrder = order;
        collectInfo.bizStatus = computeBizStatus();
        collectInfo.gpsSource = computeGpsSource();
        collectInfo.sStatus = currentStatus;
        // Without a snapshot carLevel stays null; otherwise priority is turned into its decimal
        // string.
        TrackingSnapshot snapshot = SessionInfoFacade.getInstance().getTrackingSnapshot();
        if (snapshot != null) {
            collectInfo.carLevel = String.valueOf(snapshot.priority);
        }
        return collectInfo;
    }

    public FilterChain getFilterRegistry() {
        // filterRegistry is final and set at construction, so callers receive the same chain
        // instance on every call.
        if (filterRegistry != null) {
            return filterRegistry;
        }
        return null;
    }
}
