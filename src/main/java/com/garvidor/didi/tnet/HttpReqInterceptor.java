/*
 * Measures how long each HTTP RPC request takes through the rest of the interceptor chain. In
 * debuggable builds with a remote toggle on, it records the URL, method, parameters and elapsed
 * time through PassengerEventTracker. Parameters come from the query string, plus the decoded body
 * keys for POST bodies typed as JSON or form-urlencoded, and are gathered into one JSON object.
 * Recording happens only after the response has returned.
 */
package com.garvidor.didi.tnet;

import android.net.Uri;
import android.util.Log;

import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.apollo.sdk.ApolloConfig;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.foundation.codec.StringDeserializer;
import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpEntity;
import com.didichuxing.foundation.net.rpc.http.HttpRpcInterceptor;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.registry.annotation.AutoRegister;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.didichuxing.foundation.rpc.RpcResponse;
import com.garvidor.didi.util.PassengerEventTracker;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http拦截器处理
 * 1. debug下请求参数LOG
 *
 */
@AutoRegister
public class HttpReqInterceptor implements HttpRpcInterceptor {

    @Override
    public RpcResponse intercept(RpcInterceptor.Chain chain) throws IOException {
        return timeAndLog(chain);
    }

    public HttpRpcResponse timeAndLog(RpcInterceptor.Chain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        // The timer starts before proceed, so the cost covers every later interceptor and the
        // network round trip.
        long startTs = System.currentTimeMillis();

        HttpRpcRequest request = chain.request();
        HttpRpcResponse response = chain.proceed(request);

        long costTs = System.currentTimeMillis() - startTs;

        // Both the remote toggle and a debuggable application are required; the response is
        // returned unchanged when either is false.
        if (isParamLogEnabled() && DriverApplication.getInstance().isDebuggable()) {
            logRequest(request, costTs);
        }

        return response;
    }

    // Collects the query and body parameters of the request and records them with the elapsed time
    static void logRequest(HttpRpcRequest req, long costTs) throws IOException {
        // A null request or a null method ends the call without recording anything.
        if (req == null || req.getMethod() == null) {
            return;
        }

        // LinkedHashMap keeps query keys ahead of body keys; a body key with the same name
        // overwrites the value but keeps the earlier position.
        Map<String, Object> params = new LinkedHashMap<>();

        // 1. common params
        Uri uri = Uri.parse(req.getUrl());
        // For a repeated query name only the first value is recorded, because getQueryParameter
        // returns the first match, decoded.
        for (String qname : uri.getQueryParameterNames()) {
            params.put(qname, uri.getQueryParameter(qname));
        }

        // 2. unique params
        switch (req.getMethod()) {
            case POST:
                HttpEntity body = req.getEntity();
                if (body != null && body.getContentLength() > 0) {
                    // copy one
                    okio.Buffer copy = new okio.Buffer();
                    // readFrom reads the entity stream to its end into an in-memory buffer.
                    copy.readFrom(req.getEntity().getContent());
                    copy.request(Long.MAX_VALUE);

                    // type
                    MimeType mimeType = body.getContentType();

                    // request body
                    String reqBody = new StringDeserializer().read(copy.clone().inputStream());

                    // JSON or FORM kv lines
                    if ("application".equalsIgnoreCase(mimeType.getType())) {
                        // Each top-level JSON value is stored as its string form, so a nested
                        // object becomes its JSON text and a JSON null becomes "null".
                        if ("json".equalsIgnoreCase(mimeType.getSubtype())) {
                            try {
                                JSONObject json = new JSONObject(reqBody);
                                for (Iterator it = json.keys(); it.hasNext(); ) {
                                    String key = (String) it.next();
                                    Object val = json.opt(key);
                                    params.put(key, String.valueOf(val));
                                }
                            } catch (JSONException ex) {
                                // A malformed JSON body is written to the log and its keys are
                                // left out, but the record is still made with the query
                                // parameters.
                                Logger.getLogger().write(Log.getStackTraceString(ex));
                            }
                        } else if ("x-www-form-urlencoded".equalsIgnoreCase(mimeType.getSubtype())) {
                            // Form keys and values are stored as sent, without URL decoding.
                            Map<String, String> kvmap = parseFormParams(reqBody);
                            if (kvmap != null) {
                                params.putAll(kvmap);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }

        // log
        PassengerEventTracker.trackOneUrlRecord(req.getUrl(), req.getMethod().name(), new JSONObject(params).toString(), costTs);
    }

    /**
     * Splits a form body on & and then on =. For example, "a=&b=2" gives {a="", b="2"} because a
     * part without a second piece maps to an empty value. A blank body returns null, and for
     * duplicate keys the last value wins.
     */
    static Map<String, String> parseFormParams(String formBody) {
        if (formBody == null || formBody.trim().length() <= 0) {
            return null;
        }

        Map<String, String> result = new HashMap<>();

        String[] paramArray = formBody.split("&");
        for (String p : paramArray) {
            String[] kv = p.split("=");
            if (kv.length >= 1) {
                String k = kv[0];
                String v = kv.length == 2 ? kv[1] : "";

                result.put(k, v);
            }
        }

        return result;
    }

    /**
     * Reads the Apollo toggle driver_update_httpparams; a null config counts as disabled.
     */
    private boolean isParamLogEnabled() {
        ApolloConfig apolloConfig = ApolloClient.queryToggle("driver_update_httpparams", false);
        if (apolloConfig != null) {
            return apolloConfig.isEnabled();
        }
        return false;
    }
}
