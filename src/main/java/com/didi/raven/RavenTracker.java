/*
 * Turns event, request, error and timing calls into flat parameter maps and saves them through
 * RavenCore. Each track method calls its own build method. That method starts from buildBaseParams
 * and then adds type-specific keys, and dispatch hands the result to local storage. Sending over
 * the network happens only through reportBatch and flush. These go through a NetClient created by
 * init, so init must run first. They also do nothing while the RavenSdk switch is off.
 */
package com.didi.raven;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.didi.raven.biz.RavenEventBuilder;
import com.didi.raven.util.JsonUtil2;
import com.didi.raven.util.RavenLogger;
import com.didi.raven.util.StringCodec;
import com.didi.raven.config.RavenConfigKeys;
import com.didi.raven.model.RavenRequestExtInfo;
import com.didi.raven.model.RavenRequestModel;
import com.didi.raven.model.RavenTimeRequestModel;
import com.didi.raven.net.NetClient;
import com.didi.raven.net.NetFactory;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RavenTracker {

    /**
     * Stays null until init runs; send, sendBatch and sendRaw return early while it is null.
     */
    private NetClient netClient;

    public static RavenTracker getInstance() {
        return Holder.instance;
    }


    /**
     * The nested holder class is only loaded on the first getInstance call, which makes creating
     * the singleton lazy and thread-safe.
     */
    private static class Holder {
        private static final RavenTracker instance = new RavenTracker();
    }


    /**
     * Each call replaces any earlier client with a new one from NetFactory.
     */
    void init(Context context) {
        netClient = NetFactory.create();
        netClient.init(context);
    }

    public NetClient getClient() {
        return netClient;
    }

    /**
     * Copies only the keys listed in RavenConfigKeys.KEYS whose value turns into a non-empty
     * string, and stores that string. A value of 0 is kept as "0", while "" or null is dropped.
     */
    private Map<String, Object> pickConfigValues(final String bizId) {
        final Map<String, Object> config = RavenCore.getInstance().getBuilder(bizId).getConfig();
        final Map<String, Object> values = new ConcurrentHashMap<>();
        for (String key : RavenConfigKeys.KEYS) {
            final Object value = config.get(key);
            if (value != null && !TextUtils.isEmpty(value.toString())) {
                values.put(key, value.toString());
            }
        }

        return values;
    }


    /**
     * 构造基础参数
     */
    private Map<String, Object> buildBaseParams(String bizId, String eventId, int type, Map<String, Object> attrs) {
        final RavenEventBuilder builder = RavenCore.getInstance().getBuilder(bizId);
        // ConcurrentHashMap rejects null values. A null eventId, bid or error field therefore
        // throws NullPointerException instead of being left out.
        final Map<String, Object> params = new ConcurrentHashMap<>();
        Map<String, Object> configValues = pickConfigValues(bizId);

        if (configValues != null && configValues.size() > 0) {
            for (String key : configValues.keySet()) {
                // The raw "p" value is never stored: "p" holds its encoded form and "pe" holds its
                // encrypted form.
                if (TextUtils.equals(key, "p")) {
                    // 加密
                    params.put("p", StringCodec.encode(String.valueOf(configValues.get(key))));
                    params.put("pe", StringCodec.encrypt(String.valueOf(configValues.get(key))));
                } else {
                    params.put(key, configValues.get(key));
                }
            }
        }

        // The timestamp is in milliseconds at build time; the request and timing builders write
        // "pt" again afterwards.
        params.put("pt", System.currentTimeMillis());
        params.put("bid", builder.getBid());// 平台id
        params.put("v", "1.3.2");//版本号
        params.put("eid", eventId);//事件id
        params.put("t", type);//数据类型  1： 用户事件  2：异常事件  3：Request 事件
        // Starts from the builder's global attributes; on a duplicate key the per-call attrs win.
        // The merged map is stored as one JSON string.
        Map<String, Object> globalAttrs = new ConcurrentHashMap<>(RavenCore.getInstance().getBuilder(bizId).getAttrs());
        if (attrs != null && attrs.size() > 0) {
            globalAttrs.putAll(attrs);
        }
        params.put("attrs", JsonUtil2.toJson(globalAttrs));
        return params;

    }

    /**
     * A user event is type 1, and the caller's eventId is kept as "eid".
     */
    private Map<String, Object> buildEventParams(String bizId, String eventId, Map<String, Object> attrs) {

        return buildBaseParams(bizId, eventId, 1, attrs);
    }

    private Map<String, Object> buildErrorParams(String bizId, Map<String, Object> attrs, String name, String msg, String stack) {

        // Every error shares the event id "error"; the caller's name, message and stack go into
        // "nm", "m" and "s".
        Map<String, Object> params = buildBaseParams(bizId, "error", 2, attrs);
        params.put("nm", name);
        params.put("m", msg);
        params.put("s", stack);
        return params;
    }

    private Map<String, Object> buildRequestParams(String bizId, String eventId, String stid, long beginTime, long endTime, Object reqMsg, Object respMsg, int status) {
        return buildRequestParams(bizId, eventId, stid, beginTime, endTime, reqMsg, respMsg, status, null);
    }

    private Map<String, Object> buildRequestParams(String bizId, String eventId, String stid, long beginTime, long endTime, Object reqMsg, Object respMsg, int status, Map<String, Object> attr) {

        // Every request shares the event id "_r", and the real event name or URL moves to "nm".
        Map<String, Object> params = buildBaseParams(bizId, "_r", 3, attr);
        params.put("nm", eventId);
        params.put("stid", stid);
        // This puts the request start time in place of the build time.
        params.put("pt", beginTime);//覆盖
        // The duration is endTime minus beginTime, so 1000 and 1250 give 250.
        RavenRequestModel requestModel = new RavenRequestModel(reqMsg, respMsg, endTime - beginTime, status);
        RavenRequestExtInfo extInfo = new RavenRequestExtInfo(requestModel);
        params.put("ext", JsonUtil2.toJson(extInfo));
        return params;
    }


    private Map<String, Object> buildTimeParams(String bizId, String eventId, long beginTime, long endTime, Map<String, Object> attr) {

        // Every timing event shares the event id "_time", with type 7.
        Map<String, Object> params = buildBaseParams(bizId, "_time", 7, attr);
        params.put("pt", System.currentTimeMillis());
        params.put("nm", eventId);
        Map<String, Object> extObj = new ConcurrentHashMap<>();
        RavenTimeRequestModel timeRequestModel = new RavenTimeRequestModel(endTime - beginTime, 0);
        // The ext JSON nests the duration under "time", for example 300 from 1000 and 1300, with a
        // second field fixed at 0.
        extObj.put("time", timeRequestModel);
        params.put("ext", JsonUtil2.toJson(extObj));
        return params;
    }


    /**
     * This and the other track methods log the call and then store the map locally; none of them
     * sends it right away.
     */
    void trackEvent(String bizId, String eventId, Map<String, Object> attr) {
        RavenLogger.log("RAVEN", "trackEvent:" + bizId + ",eventId:" + eventId);
        Map<String, Object> params = buildEventParams(bizId, eventId, attr);
        dispatch(bizId, params, true);
    }

    void trackRequest(String bizId, String eventId, String stid, long time, long costTime, Object request, Object response, int error, Map<String, Object> attr) {
        RavenLogger.log("RAVEN", "trackRequest:" + bizId + ",url:" + eventId);
        Map<String, Object> params = buildRequestParams(bizId, eventId, stid, time, costTime, request, response, error, attr);
        dispatch(bizId, params, true);
    }


    void trackError(String bizId, Map<String, Object> attr, String name, String msg, String stack) {
        RavenLogger.log("RAVEN", "trackError:" + bizId + ",name:" + name);
        Map<String, Object> params = buildErrorParams(bizId, attr, name, msg, stack);
        dispatch(bizId, params, true);
    }

    /**
     * Sends the given maps straight through the client without storing them locally.
     */
    public void reportBatch(List<Map<String, Object>> data) {
        sendBatch(data);
    }

    /**
     * Asks the client to flush whatever it holds for this bizId.
     */
    public void flush(final String bizId) {
        sendRaw(bizId);
    }

    void trackTime(String bizId, String eventId, long beginTime, long costTime, Map<String, Object> attr) {
        // A null or empty event id is dropped silently before any parameters are built.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        Map<String, Object> params = buildTimeParams(bizId, eventId, beginTime, costTime, attr);
        dispatch(bizId, params, true);
    }

    private void send(String bizId, Map<String, Object> params) {
        if (netClient == null || !RavenSdk.getInstance().getSwitch()) {
            return;
        }
        netClient.send(bizId, params);
    }

    private void sendBatch(List<Map<String, Object>> params) {
        if (netClient == null || !RavenSdk.getInstance().getSwitch()) {
            return;
        }
        // An empty list causes no network call; a non-empty batch is logged in full at info level
        // first.
        if (params.size() <= 0) {
            return;
        }
        Log.i("RAVEN", "data:" + params.toString());
        netClient.sendBatch(params);
    }

    private void sendRaw(String bizId) {
        if (netClient == null || !RavenSdk.getInstance().getSwitch()) {
            return;
        }
        netClient.flush(bizId);
    }

    private void store(Map<String, Object> params) {
        RavenCore.getInstance().save(params);
    }

    /**
     * With localStore true the map goes to RavenCore.save; with false it is sent live. Every shown
     * caller passes true.
     */
    private void dispatch(String bizId, Map<String, Object> params, boolean localStore) {
        if (localStore) {
            //local store
            store(params);
        } else {
            //send live
            send(bizId, params);
        }
    }
}
