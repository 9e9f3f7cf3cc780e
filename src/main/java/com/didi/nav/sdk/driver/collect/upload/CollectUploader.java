/*
 * Turns navigation events into upload records: route-calculation results, path image info and TTS
 * playback events. Each public upload method wraps its data in an anonymous UploadParams subclass
 * that supplies a type code and a JSON body. It formats that through RecordFormatter and offers
 * the result to the shared RecordQueue. UploadParams fills the fields every record shares: device
 * id, last known location, phone, driver id and clock time. The static flag enabled is checked
 * only by cacheAndUpload, which also keeps the latest result until disable clears it.
 */
package com.didi.nav.sdk.driver.collect.upload;

import android.content.Context;
import android.text.TextUtils;

import com.didi.nav.sdk.common.NavUserContext;
import com.didi.nav.sdk.common.UserInfo;
import com.didi.nav.sdk.common.util.DeviceUtil;
import com.didi.nav.sdk.driver.collect.uploader.event.EventNames;
import com.didi.nav.sdk.driver.collect.uploader.session.UploadSession;
import com.didi.nav.sdk.driver.collect.uploader.record.RecordFormatter;
import com.didi.nav.sdk.driver.collect.uploader.record.RecordQueue;
import com.didi.navi.outer.navigation.NaviTtsInfo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.google.gson.Gson;

/**
 * 收集SDKLog上传工具
 */
public class CollectUploader {

    /**
     * Gates only cacheAndUpload; uploadCalcResult, uploadPathInfo and uploadTtsEvent offer a
     * record whatever its value.
     */
    public static boolean enabled = false;

    /**
     * Latest result handed to cacheAndUpload, stored even while enabled is false; disable sets it
     * back to null.
     */
    private static RouteCalcResult calcResult;

    /**
     * Shared by every UploadParams instance; an empty value means not fetched yet, so an empty
     * reply from DeviceUtil is fetched again on the next record.
     */
    private static String cachedDeviceId = "";

    /**
     * Stores the result first, so it is kept even when disabled, then offers it only if enabled is
     * true.
     */
    public static void cacheAndUpload(Context context, RouteCalcResult result) {
        calcResult = result;

        if (enabled) {
            uploadCalcResult(context, result);
        }
    }

    public static void disable() {
        enabled = false;
        calcResult = null;
    }

    /**
     * 上传算路结果
     */
    public static void uploadCalcResult(Context context, final RouteCalcResult result) {
        // A null result adds nothing to the queue.
        if (result == null) {
            return;
        }

        RecordQueue.getInstance().offer(RecordFormatter.format(
                new UploadParams(context) {
                    @Override
                    public int getType() {
                        return 2;
                    }

                    @Override
                    public String getContent() {
                        // Writes the current session id into the caller's own result object, so
                        // that object keeps the path id after serialization.
                        result.setPathId(UploadSession.getSessionId());
                        return new Gson().toJson(result);
                    }
                }
        ));
    }

    /**
     * 上传路径信息
     *
     * @param enlargeImageShown 是否展示大图
     * @param routeId           算路ID
     */
    public static void uploadPathInfo(Context context,
                                      final boolean enlargeImageShown,
                                      final String routeId,
                                      final String frontPicUrl,
                                      final String backPicUrl) {

        RecordQueue.getInstance().offer(RecordFormatter.format(
                new UploadParams(context) {
                    @Override
                    public int getType() {
                        return 3;
                    }

                    @Override
                    public String getContent() {
                        return buildPathInfoJson(enlargeImageShown, routeId, frontPicUrl, backPicUrl);
                    }
                }
        ));
    }


    /**
     * 上传tts播放事件
     *
     * @param playInfo tts播放信息
     */
    public static void uploadTtsEvent(Context context, final NaviTtsInfo playInfo, final String routeId) {

        // Returns before any record is built, so the null check in buildTtsEventJson only matters
        // for other callers.
        if (playInfo == null) {
            return;
        }

        RecordQueue.getInstance().offer(RecordFormatter.format(
                new UploadParams(context) {
                    @Override
                    public int getType() {
                        return 5;
                    }

                    @Override
                    public String getContent() {
                        return buildTtsEventJson(playInfo, routeId);
                    }
                }
        ));
    }

    private static String buildPathInfoJson(boolean enlargeImageShown,
                                            String routeId,
                                            String frontPicUrl,
                                            String backPicUrl) {

        PathImageInfo pathImageInfo = new PathImageInfo();
        pathImageInfo.setPathId(UploadSession.getSessionId());
        pathImageInfo.setRouteId(routeId);
        pathImageInfo.setFrontPicUrl(frontPicUrl);
        pathImageInfo.setBackPicUrl(backPicUrl);

        // The JSON field is an int, so the flag becomes 1 for shown and 0 for not shown.
        if (enlargeImageShown) {
            pathImageInfo.setEnlargeImageShown(1);
        } else {
            pathImageInfo.setEnlargeImageShown(0);
        }

        return new Gson().toJson(pathImageInfo);
    }

    private static String buildTtsEventJson(NaviTtsInfo playInfo, String routeId) {
        if (playInfo == null) {
            return "";
        }

        TtsPlayEvent ttsPlayEvent = new TtsPlayEvent();
        ttsPlayEvent.setPathId(UploadSession.getSessionId());
        ttsPlayEvent.setRouteId(routeId);
        ttsPlayEvent.setPlayTtsString(playInfo.ttsText);
        ttsPlayEvent.setEventIndex(playInfo.eventIndex);
        ttsPlayEvent.setDistanceKind(playInfo.distanceKind);
        ttsPlayEvent.setEventKind(playInfo.eventKind);
        ttsPlayEvent.setSubTargetKind(playInfo.subTargetKind);
        // Every event built here is marked played = 1.
        ttsPlayEvent.setPlayed(1);

        return new Gson().toJson(ttsPlayEvent);
    }

    /**
     * 上传参数构造帮助类
     */
    public static abstract class UploadParams implements RecordFormatter.RecordData {

        /**
         * May be null; the location getters then report 0 instead of asking DIDILocationManager.
         */
        private Context context;

        public UploadParams(Context context) {
            this.context = context;
        }

        @Override
        public String getModuleId() {
            // Same module id for all three record types.
            return "2000";
        }

        @Override
        public String getDeviceId() {
            // The first record to ask fetches the id; later records reuse the static value.
            if (TextUtils.isEmpty(cachedDeviceId)) {
                cachedDeviceId = DeviceUtil.getDeviceId(context);
            }

            return cachedDeviceId;
        }

        @Override
        public long getTimestamp() {
            // Read afresh on each call, so getTime and getDuration each see their own clock value.
            return System.currentTimeMillis();
        }

        @Override
        public long getLocationTime() {
            // Without a context or a known location this yields 0L, which getDuration treats as no
            // position.
            return context != null && DIDILocationManager.getInstance(context).getLastKnownLocation() != null
                    ? DIDILocationManager.getInstance(context).getLastKnownLocation().getTime() : 0L;
        }

        @Override
        public double getLatitude() {
            return context != null && DIDILocationManager.getInstance(context).getLastKnownLocation() != null
                    ? DIDILocationManager.getInstance(context).getLastKnownLocation().getLatitude() : 0D;
        }

        @Override
        public double getLongitude() {
            return context != null && DIDILocationManager.getInstance(context).getLastKnownLocation() != null
                    ? DIDILocationManager.getInstance(context).getLastKnownLocation().getLongitude() : 0D;
        }

        @Override
        public String getPhone() {
            return NavUserContext.getInstance().getPhone();
        }

        /**
         * The record's status is its type code (2 route result, 3 path info, 5 TTS event).
         */
        @Override
        public int getStatus() {
            return getType();
        }

        /**
         * The order of the order page that records (BaseOrderPresenter keeps it in EventNames).
         */
        @Override
        public String getOrderId() {
            return EventNames.prefix;
        }

        @Override
        public String getDriverId() {
            return UserInfo.getInstance().getDriverId();
        }

        @Override
        public String getExtra() {
            // The record's extra payload is the JSON body built by the subclass's getContent.
            return getContent();
        }

        @Override
        public long getTime() {
            return getTimestamp();
        }

        /**
         * How old the position is when the record is made, in ms; 0 without a position.
         */
        @Override
        public long getDuration() {
            long located = getLocationTime();
            // Location time is read before the clock: a fix at 9_400 ms with the clock at 10_000
            // ms gives 600.
            return located > 0 ? getTimestamp() - located : 0L;
        }
    }
}
