/*
 * Sink that posts counter increments as JSON over HTTP. trackEvent needs a non-null context and an
 * isStrategy parameter equal to true. It then builds either a batch body from the showlist
 * parameter or a single body from the flat parameters, and enqueues an asynchronous POST whose
 * callbacks only log. A body that fails to build comes back null, and nothing is sent.
 */
package com.garmetro.finance.ray.tracker;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcCall;
import com.didichuxing.foundation.rpc.RpcClient;
import com.garmetro.finance.ray.log.RayLog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StrategyTracker implements EventSink {

    private final Context context;

    public StrategyTracker(Context context) {
        this.context = context;
    }

    @Override
    public void trackEvent(String appId, String eventName, Map param) {
        // Without a context no RPC client can be made, so the event is dropped here.
        if (context == null) {
            RayLog.debug("FinRaySDK ", "context is null");
            return;
        }

        RayLog.debug("FinRaySDK ", "Ray_Strategy start trackEvent " + eventName);

        Object isStrategy = param.get("isStrategy");
        if (param.containsKey("isStrategy") && (boolean) isStrategy) {
            JSONObject jsonObject;
            String url;
            // The presence of showlist, whatever its value, selects the batch body and endpoint;
            // otherwise the single-event ones are used.
            if (param.containsKey("showlist")) {
                jsonObject = buildBatchRequest(eventName, param);
                url = "https://counter-service.example/counter/counter/batchIncrease";
            } else {
                jsonObject = buildSingleRequest(eventName, param);
                url = "https://counter-service.example/counter/counter/increase";
            }

            // A new RPC client is made for each event, and the request below is tagged with this
            // http service.
            HttpRpcClient rpcService =
                    (HttpRpcClient) new RpcClient(context).getService("http");

            RayLog.debug("FinRaySDK", "Ray_Strategy url = " + url);

            if (jsonObject != null) {
                // The body is the JSON text sent as application/json; enqueue returns at once, and
                // the outcome arrives in the callback.
                HttpRpcRequest request = new HttpRpcRequest.Builder().post(url, HttpBody.newInstance(MimeType.parse("application/json"), jsonObject.toString()))
                        .setTag(rpcService).build();
                rpcService.newCall(request).enqueue(new RpcCall.Callback() {
                    @Override
                    public void onSuccess(Object response) {
                        logSuccess((HttpRpcResponse) response);
                    }

                    @Override
                    public void onFailure(Object request, IOException e) {
                        logFailure((HttpRpcRequest) request, e);
                    }

                    public void logSuccess(HttpRpcResponse response) {
                        RayLog.info("FinRaySDK ", "Ray_Strategy trackEvent Success");
                    }

                    public void logFailure(HttpRpcRequest request, IOException exception) {
                        RayLog.error("FinRaySDK ", "Ray_Strategy trackEvent Failure  "
                                + "exception: " + exception);
                    }
                });
            } else {
                RayLog.error("FinRaySDK: ", "Ray_Strategy upload params is null");
            }

        } else {
            RayLog.debug("FinRaySDK: ", "Ray_Strategy containsKey " + param.containsKey("isStrategy")
                    + " isStrategy " + isStrategy);
        }
    }

    /**
     * Builds one counter request from flat parameters; uid, duid, r38uid, sceneId, resourceCode
     * and extra are cast directly, so they must be strings when present.
     */
    private JSONObject buildSingleRequest(String eventName, Map param) {
        String uid = (String) param.get("uid");
        String duid = (String) param.get("duid");
        String r38uid = (String) param.get("r38uid");

        // The event type is ck when the name ends in ck and sw otherwise; for example, banner_ck
        // gives ck and banner_show gives sw.
        String event = "ck";
        if (eventName.endsWith("ck")) {
            event = "ck";
        } else {
            event = "sw";
        }

        // The ray id may be any boxed number or a numeric string and is widened to double. Other
        // types leave it at 0, and a string that does not parse throws NumberFormatException out
        // of this method.
        double id = 0;
        Object rayId = param.get("pub_mht_ray_id");
        if (rayId != null) {
            if (rayId instanceof Integer) {
                id = ((Integer) rayId).doubleValue();
            } else if (rayId instanceof Long) {
                id = ((Long) rayId).doubleValue();
            } else if (rayId instanceof Float) {
                id = ((Float) rayId).doubleValue();
            } else if (rayId instanceof Double) {
                id = ((Double) rayId).doubleValue();
            } else if (rayId instanceof String) {
                id = Double.parseDouble(rayId.toString());
            }
        }

        // With %f the id always carries six decimals, so id 12 at time 1000 gives 12.000000_1000;
        // the decimal separator follows the default locale.
        String requestId = String.format("%f_%d", id, System.currentTimeMillis());
        String sceneId =(String) param.get("pub_mht_ray_sceneId");
        String resourceCode = (String) param.get("pub_mht_ray_resourceCode");

        JSONObject jsonObject = new JSONObject();

        // A malformed extra string throws JSONException, which discards the whole body and returns
        // null.
        try {
            String extra = (String) param.get("pub_mht_ray_extra");
            JSONObject jsonExtra = null;
            if (!TextUtils.isEmpty(extra)) {
                jsonExtra = new JSONObject(extra);
            }
            // Android's JSONObject removes a key put with a null value, so absent string
            // parameters are left out of the body; an id of NaN or infinity throws JSONException
            // at its put.
            jsonObject.put("uid", uid);
            jsonObject.put("duid", duid);
            jsonObject.put("r38uid", r38uid);
            jsonObject.put("event", event);
            jsonObject.put("requestId", requestId);
            jsonObject.put("sceneId", sceneId);
            jsonObject.put("id", id);
            jsonObject.put("resourceCode", resourceCode);
            if (jsonExtra != null) {
                jsonObject.put("extra", jsonExtra);
            }
        } catch (JSONException e) {
            RayLog.error("FinRaySDK: ", "Ray_Strategy innerTrackEvent to JSON error" + " exception: " + e);
            e.printStackTrace();
            return null;
        }
        return jsonObject;
    }

    /**
     * Builds a batch body from showlist, which must be JSON array text whose objects carry the
     * single request's keys, minus r38uid.
     */
    private JSONObject buildBatchRequest(String eventName, Map param) {
        String showlist = (String) param.get("showlist");

        String event = "ck";
        if (eventName.endsWith("ck")) {
            event = "ck";
        } else {
            event = "sw";
        }

        JSONArray jsonArray = new JSONArray();

        try {
            // A showlist that is not a JSON array, or an element that is not an object, throws
            // JSONException and the whole batch becomes null.
            JSONArray objects = new JSONArray(showlist);

            for (int i = 0; i < objects.length(); i++) {
                JSONObject json = objects.getJSONObject(i);
                // optString and optInt fill missing fields with an empty string and 0, so every
                // key except extra is always present here.
                String uid = json.optString("uid");
                String duid = json.optString("duid");

                int id = json.optInt("pub_mht_ray_id");
                // The id here is an int formatted with %d, so id 12 at time 1000 gives 12_1000,
                // without the single form's decimals.
                String requestId = String.format("%d_%d", id, System.currentTimeMillis());
                String sceneId = json.optString("pub_mht_ray_sceneId");
                String resourceCode = json.optString("pub_mht_ray_resourceCode");
                String extra = json.optString("pub_mht_ray_extra");
                JSONObject jsonExtra = null;
                if (!TextUtils.isEmpty(extra)) {
                    jsonExtra = new JSONObject(extra);
                }
                // nowTime is read again for each element, so it may trail the millis already used
                // in requestId.
                String nowTime = formatTime(System.currentTimeMillis());
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("uid", uid);
                jsonObject.put("duid", duid);
                jsonObject.put("event", event);
                jsonObject.put("requestId", requestId);
                jsonObject.put("sceneId", sceneId);
                jsonObject.put("id", id);
                jsonObject.put("resourceCode", resourceCode);
                if (jsonExtra != null) {
                    jsonObject.put("extra", jsonExtra);
                }
                jsonObject.put("nowTime", nowTime);

                // Writing at index i keeps the output in showlist's order.
                jsonArray.put(i, jsonObject);
            }

            // The server receives the elements wrapped under countIncreaseRequestList.
            JSONObject jsonSumObject = new JSONObject();
            jsonSumObject.put("countIncreaseRequestList", jsonArray);
            return jsonSumObject;
        } catch (JSONException e) {
            RayLog.error("FinRaySDK: ", "Ray_Strategy trackMultipleEvent to JSON error" + " exception: " + e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Formats millis as yyyy-MM-dd HH:mm:ss in the default time zone, building a new formatter on
     * every call.
     */
    private String formatTime(long timStamp) {
        String dateForm = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat simpleDateForm = new SimpleDateFormat(dateForm);
        return simpleDateForm.format(new Date(timStamp));
    }
}
