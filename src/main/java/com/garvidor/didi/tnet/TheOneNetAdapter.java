/*
 * Turns each ApiRequest into an HttpRpcRequest, sends it asynchronously through one shared RPC
 * service, and hands the outcome to a ResponseListener. The request method builds headers and a
 * URL or form body from the request's own and common parameters, then enqueues the call. The
 * callback checks the HTTP result, decodes the body according to the listener's type argument, and
 * calls dispatchResult, which picks the thread and runs the shared errno handling. When the idc
 * toggle is on, a Minsys header value is kept in SessionInfoFacade from responses and sent back on
 * later requests. The returned tag lets cacheResult cancel the call.
 */
package com.garvidor.didi.tnet;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.didi.sdk.util.HandlerUtil;
import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.R;
import com.didichuxing.driver.sdk.app.ActivityLifecycleFacade;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.util.TimeUtil;
import com.didichuxing.foundation.codec.ByteArrayDeserializer;
import com.didichuxing.foundation.codec.StringDeserializer;
import com.didichuxing.foundation.gson.JsonConverter;
import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.rpc.http.FormSerializer;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcCall;
import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.util.TextUtil;
import com.didichuxing.foundation.util.TypeResolver;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.garvidor.didi.util.PassengerEventTracker;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okio.Buffer;

/**
 * Sends api requests through the http rpc client and dispatches the results to the listeners.
 */
final class TheOneNetAdapter {

    /**
     * Created eagerly when the class initializes; the constructor needs
     * DriverApplication.getInstance() to be ready by then.
     */
    private static final TheOneNetAdapter instance = new TheOneNetAdapter();

    public static TheOneNetAdapter getInstance() {
        return instance;
    }

    /**
     * One service shared by all requests; each send takes a fresh builder from it, and
     * cancellation by tag also goes through it.
     */
    final RpcService<HttpRpcRequest, HttpRpcResponse> client;

    private TheOneNetAdapter() {
        // http, json
        client = new RpcClient(DriverApplication.getInstance())
                .getService("http");
    }

    /**
     * Returns null for a null request without sending anything; otherwise returns the built
     * request's tag.
     */
    public <T> Object request(final ApiRequest request, final ResponseListener<T> listener) {
        if (request == null) {
            return null;
        }

        // async
        RpcService.Builder<HttpRpcRequest, HttpRpcResponse> serviceBuilder = client.newBuilder();

        // http request builder
        final HttpRpcRequest.Builder rb = new HttpRpcRequest.Builder();

        // debug only
        logRequest(request);

        // header behavior
        addCommonHeaders(rb);

        // request line(method, kv params, uri), body
        fillRequestData(request, rb);

        // http request
        final HttpRpcRequest req = rb.build();
        // Taken before enqueue, so the costs reported in both callbacks include any delay before
        // the call starts.
        final long time = TimeUtil.now();
        // Each later callback path reports either trackNewNetSendSuccess or trackNewNetSendFailure
        // against this send.
        PassengerEventTracker.trackNewNetSend(time);

        // async callback
        serviceBuilder.build().newCall(req).enqueue(new RpcCall.Callback() {

            @Override
            public void onFailure(Object padding, IOException ex) {
                // The failing call's request arrives as padding; it is passed along, but only the
                // outer ApiRequest is used for the listener and the logs.
                handleFailure((HttpRpcRequest) padding, ex);
            }

            @Override
            public void onSuccess(Object padding) {
                handleSuccess((HttpRpcResponse) padding);
            }

            public void handleSuccess(HttpRpcResponse res) {
                int costTm = (int) (TimeUtil.now() - time);
                Logger.getLogger().log("DriverTheOneNetAdapter", "TheOneNet onSuccess cost time=" + costTm);

                // http response
                if (!res.isSuccessful()) {
                    // An unsuccessful HTTP status reaches the listener as the same local network
                    // error as a transport failure; the status and reason go only to the log.
                    callbackNetworkError(request, listener);
                    PassengerEventTracker.trackNewNetSendFailure(costTm);

                    // debug only
                    Logger.getLogger().write("onSuccess_fail apiName=" + request.getApiName() + ", errorno=" + res.getStatus() + ", errormsg=" + res.getReason() + ", duration=" + costTm);
                } else {
                    // The Minsys header is stored before parsing, so it is already saved when the
                    // listener runs.
                    applyIdcDegrade(res);
                    parseResponse(listener, res, request);
                    PassengerEventTracker.trackNewNetSendSuccess(costTm);
                }
            }

            public void handleFailure(HttpRpcRequest req, IOException ex) {
                callbackNetworkError(request, listener);

                // log
                int costTm = (int) (TimeUtil.now() - time);
                PassengerEventTracker.trackNewNetSendFailure(costTm);
                Logger.getLogger().log("DriverTheOneNetAdapter", "TheOneNet onFailure cost time=" + costTm + ", Exception:" + Log.getStackTraceString(ex));
                Logger.getLogger().write("onFailure apiName=" + request.getApiName() + ", cost time=" + costTm + ", Exception:" + Log.getStackTraceString(ex));
            }
        });

        // Callers keep this tag to cancel the call later through cacheResult.
        return req.getTag();
    }

    /**
     * Only a response with a non-empty Minsys header overwrites the stored value; a missing header
     * leaves the previous value in place.
     */
    private void applyIdcDegrade(HttpRpcResponse res) {
        if (ApolloClient.getToggle("driver_idcDegrade_toggle").isEnabled()) {
            String token = res.getHeader("Minsys");
            if (!TextUtils.isEmpty(token)) {
                SessionInfoFacade.getInstance().setMinSys(token);
            }
        }
    }

    private <T> void callbackNetworkError(ApiRequest request, ResponseListener<T> listener) {
        // errno keeps its default of -1 and the message is the localized network-error string. No
        // result object is passed, so handleResponseErrors does nothing for this error.
        NBaseResponse respBean = new NBaseResponse();
        respBean.setErrmsg(DriverApplication.getInstance().getString(R.string.driver_sdk_local_err_network));
        dispatchResult(listener, respBean, request, null, false);
    }

    private void addCommonHeaders(HttpRpcRequest.Builder rb) {
        // With the toggle on, Cityid is always added, even when empty, while Minsys is added only
        // when applyIdcDegrade stored a value earlier.
        if (ApolloClient.getToggle("driver_idcDegrade_toggle").isEnabled()) {
            String minSys = SessionInfoFacade.getInstance().getMinSys();
            if (!TextUtils.isEmpty(minSys)) {
                rb.addHeader("Minsys", minSys);
            }

            String cityId = SessionInfoFacade.getInstance().getCityId();
            rb.addHeader("Cityid", cityId);
        }

        // 用户行为omegaId
        String omegaId = OmegaSDK.getOmegaId();
        // The omega id header is skipped when the SDK returns none, but the id is logged either
        // way.
        if (!TextUtils.isEmpty(omegaId)) {
            rb.addHeader("didi-header-omgid", omegaId);
        }
        Logger.getLogger().log("DriverTheOneNetAdapter", "omegaID:" + omegaId);
    }

    private void fillRequestData(ApiRequest request, HttpRpcRequest.Builder rb) {
        // GET and SIMPLE_GET_DATA put all parameters in the query string; POST sends them as a
        // form body to the bare base URL. GET_DATA and POST_FILE set neither a method nor a URL
        // here.
        switch (request.getRequestType()) {
            case REQUEST_TYPE_GET:
            case REQUEST_TYPE_SIMPLE_GET_DATA:
                rb.get(buildFullUrl(request));
                break;
            case REQUEST_TYPE_POST:
                rb.post(getBaseUrl(request), buildFormBody(getParams(request)));
                break;
            default:
                break;
        }
    }

    /**
     * Writes either a short api-name line or a full URL to the log before the request is sent.
     */
    private void logRequest(ApiRequest request) {
        if (request == null) {
            return;
        }

        // no common params, with ticket
        ApiRequest r = request.newBuilder().withCommonParams(false).addParam("ticket", "driver").build();

        String tag;
        // When api logging applies, the converted name goes to both Logger.log and Logger.write;
        // otherwise only Logger.write receives the URL built from the copy r.
        if (shouldLogApi(request)) {
            tag = "logApi: " + getApiName(request);
            Logger.getLogger().log("DriverTheOneNetAdapter", tag + " ~ " + request.getApiName());
        } else {
            tag = buildFullUrl(r);
        }

        if (!TextUtils.isEmpty(tag)) {
            Logger.getLogger().write(tag);
        }
    }

    private static boolean shouldLogApi(ApiRequest request) {
        // Debuggable builds never use the short api log; in other builds, either the request's own
        // flag or the api_log toggle turns it on.
        return !isDebugMode() && (request.isLogEnabled() || ApolloClient.getToggle("api_log").isEnabled());
    }

    private static boolean isDebugMode() {
        return DriverApplication.getInstance().isDebuggable();
    }

    private static String getApiName(ApiRequest request) {
        String apiName = request.getApiName();
        // An empty api name gives an empty string without calling TextUtil.convert.
        return TextUtils.isEmpty(apiName) ? "" : TextUtil.convert(apiName);
    }

    private <T> void parseResponse(ResponseListener<T> listener, HttpRpcResponse res, ApiRequest request) {
        // Without a listener the body is never read or decoded.
        if (listener == null) {
            return;
        }

        // The listener's type argument picks the decoding. byte[] yields raw bytes, String or any
        // supertype of it yields the body text, and every other type goes through JSON
        // deserialization. For example, a ResponseListener<Object> receives a String.
        final Type type = TypeResolver.getTypeArgument(listener);
        Class<?> clazz = TypeResolver.getRawType(type);
        String log;
        Object model = null;
        String tmpStr = null;

        try {
            // byte[] or String, 其他用json反序列化
            if (clazz.isArray() && byte.class.equals(clazz.getComponentType())) {
                byte[] byteArray = new ByteArrayDeserializer().read(res.getEntity().getContent());

                model = byteArray;
                tmpStr = "String convert to byteArray.";
            } else if (clazz.isAssignableFrom(String.class)) {
                String stringResp = new StringDeserializer().read(res.getEntity().getContent());

                model = stringResp;
                tmpStr = stringResp;
            } else {
                // The JSON path reads the body into memory first, so it can be decoded from a
                // clone and then read again as text for the log.
                okio.Buffer copy = new okio.Buffer();
                copy.readFrom(res.getEntity().getContent());
                copy.request(Long.MAX_VALUE);

                // json deserialize, use a stream
                JsonConverter<T> converter = new JsonConverter<T>(type) {
                };
                model = converter.deserialize(copy.clone().inputStream());
                // transfer cursor
                tmpStr = new StringDeserializer().read(copy.inputStream());
                copy.close();
            }

            // LOG
            dispatchResult(listener, null, request, model, true);
            // The short log form applies only when the decoded model is an NBaseResponse;
            // otherwise the log holds the raw text, or a fixed note for byte arrays.
            if (shouldLogApi(request) && model != null && model instanceof NBaseResponse) {
                log = buildRespLog(((NBaseResponse) model).getErrno(), request);
            } else {
                log = "for apiName:" + request.getApiName() + "; model == " + (StringUtils.isEmpty(tmpStr) ? "null" : tmpStr);
            }
        } catch (Exception ex) {
            // Any exception while reading or decoding the body is turned into the local
            // network-error callback, with errno -1.
            ex.printStackTrace();

            // 本地异常为网络错误
            NBaseResponse respBean = new NBaseResponse();
            respBean.setErrmsg(DriverApplication.getInstance().getString(R.string.driver_sdk_local_err_network));
            dispatchResult(listener, respBean, request, null, false);

            // LOG
            if (shouldLogApi(request)) {
                // The short form here always logs -1, the default errno of the local error object.
                log = buildRespLog(respBean.getErrno(), request);
            } else {
                log = "desCallBackMethodParams apiName:" + request.getApiName() + ";Exception:" + ex.toString() + "; model == " + (StringUtils.isEmpty(tmpStr) ? "null" : tmpStr);
            }
        }

        // LOG INFO& RELEASE
        Logger.getLogger().log("DriverTheOneNetAdapter", log);
        // Every path leaves exactly one log string, which is written to both Logger outputs.
        Logger.getLogger().write(log);
    }

    /**
     * Builds "logResp: ", then the converted api name, then " ~ " and the status; for example,
     * status -1 ends the line with " ~ -1".
     */
    private static String buildRespLog(int status, ApiRequest request) {
        String apiName = getApiName(request);
        StringBuilder builder = new StringBuilder();
        return builder.append("logResp: ")
                      .append(apiName).append(" ~ ").append(status)
                      .toString();
    }

    /**
     * Delivers on the UI thread when the thread type is MAIN (a null request counts as MAIN) and
     * on the calling thread otherwise. An empty tag is passed as null, and handleResponseErrors
     * runs right after the listener on the same thread.
     */
    private <T> void dispatchResult(final ResponseListener<T> listener, final NBaseResponse response, final ApiRequest request, final Object result, boolean bSuccess) {
        if (listener == null) {
            return;
        }

        ThreadType liten = getThreadType(request);
        if (bSuccess) {
            if (listener == null) {
                throw new IllegalArgumentException("NResponseListener<Object> tempCallback param is not null");
            }

            if (liten == ThreadType.MAIN) {
                HandlerUtil.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (request != null && !StringUtils.isEmpty(request.getTag())) {
                            listener.onSuccess(request.getTag(), (T) result);
                        } else {
                            listener.onSuccess(null, (T) result);
                        }

                        handleResponseErrors(result, request);
                    }
                });
            } else {
                if (request != null && !StringUtils.isEmpty(request.getTag())) {
                    listener.onSuccess(request.getTag(), (T) result);
                } else {
                    listener.onSuccess(null, (T) result);
                }

                handleResponseErrors(result, request);
            }
        } else {
            // Both failure callers pass a null result, so handleResponseErrors has nothing to act
            // on in this branch.
            if (liten == ThreadType.MAIN) {
                HandlerUtil.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (request != null && !StringUtils.isEmpty(request.getTag())) {
                            listener.onError(request.getTag(), response);
                        } else {
                            listener.onError(null, response);
                        }

                        handleResponseErrors(result, request);
                    }
                });
            } else {
                if (request != null && !StringUtils.isEmpty(request.getTag())) {
                    listener.onError(request.getTag(), response);
                } else {
                    listener.onError(null, response);
                }

                handleResponseErrors(result, request);
            }
        }
    }

    /**
     * Acts only on NBaseResponse results. errno 2112 posts a UI-thread task that puts the
     * ticket-expired text under login_out_text and passes the Bundle to
     * ActivityLifecycleFacade.onSaveInstanceState. Any non-zero errno, 2112 included, may also be
     * reported as a fail event.
     */
    private void handleResponseErrors(Object result, ApiRequest request) {
        // common logics，kickoff for invalid ticket
        if (result != null && result instanceof NBaseResponse) {
            int errno = ((NBaseResponse) result).getErrno();
            if (errno == 2112) {
                Logger.getLogger().log("DriverTheOneNetAdapter", "http request ticket valid, force kickout");

                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.getLogger().write("KickOff-invalid ticket");
                        Bundle b = new Bundle();
                        b.putString("login_out_text", DriverApplication.getInstance().getResources()
                                                                       .getString(R.string.driver_sdk_ticket_expired));
                        ActivityLifecycleFacade.getInstance().onSaveInstanceState(b);
                    }
                });
            }

            // errormsg
            if (shouldReportErrno(request, errno)) {
                reportErrno(request, errno);
            }
        }
    }

    /**
     * Reports only for a non-null request with a non-zero errno whose api name is a key in the
     * tracker's fail-event table.
     */
    private boolean shouldReportErrno(ApiRequest request, int errno) {
        return request != null && errno != 0 && PassengerEventTracker.getFailEventNames().containsKey(request.getApiName());
    }

    private void reportErrno(ApiRequest request, int errno) {
        // A key mapped to an empty event name sends nothing.
        String name = PassengerEventTracker.getFailEventNames().get(request.getApiName());
        if (!StringUtils.isEmpty(name)) {
            // The reported param is the full URL including common parameters, matching what a GET
            // would send.
            String param = buildFullUrl(request);

            Map<String, Object> map = new HashMap<String, Object>();
            if (param != null) {
                map.put("param", param);
            }
            map.put("errno", errno);
            PassengerEventTracker.trackEvent(name, map);
        }
    }

    /**
     * Joins base URL and parameters with '?'; keys and values are URL-encoded, and an empty base URL is
     * only logged, not rejected.
     */
    private String buildFullUrl(ApiRequest request) {
        if (request == null) {
            return null;
        }

        String baseUrl = getBaseUrl(request);
        if (TextUtils.isEmpty(baseUrl)) {
            String strUrlIsNull = "requestUrl is null";
            Logger.getLogger().log("DriverTheOneNetAdapter", strUrlIsNull);
            Logger.getLogger().write(strUrlIsNull);

            new Throwable("Request Url is not null");
        }

        // Common parameters are included when the request asks for them. For example, base B with
        // {a=1, b=x y} gives B?a=1&b=x%20y, with pairs in HashMap order.
        Map<String, Object> params = getParams(request);
        String param = joinParams(params);
        if (TextUtils.isEmpty(param)) {
            Logger.getLogger().log("DriverTheOneNetAdapter", "Request params is null");
            return baseUrl;
        } else {
            Logger.getLogger().log("DriverTheOneNetAdapter", "Url=" + baseUrl + "?" + param);
            return baseUrl + "?" + param;
        }
    }

    /**
     * Serializes the captured map anew on every getContent call; close has nothing to release.
     */
    private HttpBody buildFormBody(final Map<String, Object> params) {
        // form urlencoded
        final FormSerializer serializer = new FormSerializer();

        return new HttpBody() {

            @Override
            public void close() throws IOException {
                // nothing
            }

            @Override
            public MimeType getContentType() {
                return MimeType.parse("application/x-www-form-urlencoded");
            }

            @Override
            public InputStream getContent() throws IOException {
                return serializer.serialize(params);
            }
        };
    }

    /**
     * Joins host and api name with no separator, so host H/ and name x give H/x; a null request
     * gives an empty string.
     */
    private String getBaseUrl(ApiRequest request) {
        if (request == null) {
            return "";
        }

        String host = request.getHost();
        String apiName = request.getApiName();

        return host + (!TextUtils.isEmpty(apiName) ? apiName : "");
    }

    private ThreadType getThreadType(ApiRequest request) {
        if (request == null) {
            return ThreadType.MAIN;
        }
        return request.getThreadType();
    }

    /**
     * Each value goes through value + "", so a null value is sent as the text null. For example,
     * {a=1} builds a=1&, and cutting the last character gives a=1.
     */
    private String joinParams(Map<String, Object> params) {
        if (params == null || params.size() < 1) {
            return "";
        }

        StringBuffer buffer = new StringBuffer();
        // Pairs follow the map's iteration order, which is unspecified for the HashMap that
        // getParams returns.
        for (String key : params.keySet()) {
            Object value = params.get(key);
            buffer.append(Uri.encode(key) + "=");
            buffer.append(Uri.encode(value + ""));
            buffer.append("&");
        }

        String paraStr = buffer.toString();
        paraStr = paraStr.substring(0, paraStr.length() - 1);

        return paraStr;
    }

    private Map<String, Object> getParams(ApiRequest request) {
        if (request == null) {
            return null;
        }

        // A new map is filled, so the request's own map stays as it was; common parameters are
        // added last and win on a shared key.
        Map<String, Object> params = new HashMap<String, Object>();
        if (request.getParams() != null) {
            params.putAll(request.getParams());
        }
        if (request.needCommonParams()) {
            params.putAll(getCommonParams(request.isExternal()));
        }

        return params;
    }
    
    private HashMap<String, Object> getCommonParams(boolean isExternal) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        Map<String, Object> common = ApiRequest.buildCommonParams(isExternal);
        params.putAll(common);
        return params;
    }

    /**
     * Cancels the call whose tag is given, as returned by request. null or the Integer -1 gives
     * false; anything else returns true once cancel is issued, whether or not a matching call
     * existed.
     */
    public boolean cacheResult(Object result) {
        // valid check
        if (result == null) {
            return false;
        }
        if (result instanceof Integer && (Integer) result == -1) {
            return false;
        }

        client.cancel(result);
        return true;
    }
}
