package com.garvidor.didi.tnet;

import android.os.Build;

import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.garvidor.didi.util.ApiUrlConfig;

import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * One api call of the driver server: host + api name, parameters, GET or POST, the thread the
 * listener runs on. Built with {@link RequestBuilder} (also reachable as Builder)
 * and sent by {@link TheOneNetClient}.
 */
public class ApiRequest {

    private final String host;
    private final String apiName;
    private final Map<String, Object> params;
    private final RequestType requestType;
    private final ThreadType threadType;
    private final String tag;
    private final boolean needCommonParams;
    private final boolean needLogin;
    private final boolean external;
    private final boolean logEnabled;

    ApiRequest(RequestBuilder b) {
        this.host = b.host != null ? b.host : ApiUrlConfig.getApiUrl();
        this.apiName = b.apiName;
        this.params = Collections.unmodifiableMap(new LinkedHashMap<>(b.params));
        this.requestType = b.requestType != null ? b.requestType : RequestType.getDefault();
        this.threadType = b.threadType != null ? b.threadType : ThreadType.MAIN;
        this.tag = b.tag;
        this.needCommonParams = b.needCommonParams;
        this.needLogin = b.needLogin;
        this.external = b.external;
        this.logEnabled = b.logEnabled;
    }

    public String getHost() {
        return host;
    }

    public String getApiName() {
        return apiName;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public ThreadType getThreadType() {
        return threadType;
    }

    public String getTag() {
        return tag;
    }

    public boolean needCommonParams() {
        return needCommonParams;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public boolean isExternal() {
        return external;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public RequestBuilder newBuilder() {
        return new RequestBuilder(this);
    }

    /**
     * Parameters every call carries: the session ticket, app and device facts. External calls
     * (other hosts) get no ticket.
     */
    public static Map<String, Object> buildCommonParams(boolean isExternal) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (!isExternal) {
            // DriverInfoAdapter hands the login ticket out through getAvatarUrl (getAccessToken is the city id).
            String ticket = SessionInfoFacade.getInstance().getDriverTicket();
            map.put("ticket", ticket == null ? "" : ticket);
        }
        map.put("appversion", appVersion());
        map.put("os", "android");
        map.put("osversion", Build.VERSION.RELEASE);
        map.put("model", Build.MODEL);
        map.put("datatype", 1);
        return map;
    }

    public static Map<String, Object> getCommonParams() {
        return buildCommonParams(false);
    }

    /** The common params with every value as text. */
    public static Map<String, String> getCommonParams(boolean isExternal) {
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, Object> e : buildCommonParams(isExternal).entrySet()) {
            params.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
        return params;
    }

    /**
     * "k1=v1&k2=v2...&sig=<md5>" with the keys sorted; sig is the md5 of the joined pairs.
     */
    public static String toSignedQuery(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        String joined = sb.toString();
        return joined + (joined.isEmpty() ? "" : "&") + "sig=" + md5(joined);
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static String appVersion() {
        try {
            DriverApplication app = DriverApplication.getInstance();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The builder; the several names of each setter are the ones the callers use.
     */
    public static class RequestBuilder {

        private String host;
        private String apiName;
        private final Map<String, Object> params = new LinkedHashMap<>();
        private RequestType requestType;
        private ThreadType threadType;
        private String tag;
        private boolean needCommonParams = true;
        private boolean needLogin;
        private boolean external;
        private boolean logEnabled;

        public RequestBuilder() {
        }

        RequestBuilder(ApiRequest r) {
            host = r.host;
            apiName = r.apiName;
            params.putAll(r.params);
            requestType = r.requestType;
            threadType = r.threadType;
            tag = r.tag;
            needCommonParams = r.needCommonParams;
            needLogin = r.needLogin;
            external = r.external;
            logEnabled = r.logEnabled;
        }

        /** The host part of the url; the api name is appended to it. */
        public RequestBuilder setUrl(String url) {
            this.host = url;
            return this;
        }

        public RequestBuilder setBaseUrl(String url) {
            return setUrl(url);
        }

        public RequestBuilder url(String url) {
            return setUrl(url);
        }

        public RequestBuilder setApiName(String name) {
            this.apiName = name;
            return this;
        }

        public RequestBuilder setApi(String name) {
            return setApiName(name);
        }

        public RequestBuilder api(String name) {
            return setApiName(name);
        }

        public RequestBuilder method(String name) {
            return setApiName(name);
        }

        public RequestBuilder setMethod(String name) {
            return setApiName(name);
        }

        /** Parameters with a null value are left out. */
        public RequestBuilder addParam(String key, Object value) {
            if (key != null && value != null) {
                params.put(key, value);
            }
            return this;
        }

        public RequestBuilder param(String key, Object value) {
            return addParam(key, value);
        }

        /** The parameters added so far. */
        public Map<String, Object> getParams() {
            return params;
        }

        public RequestBuilder setRequestType(RequestType type) {
            this.requestType = type;
            return this;
        }

        public RequestBuilder requestType(RequestType type) {
            return setRequestType(type);
        }

        public RequestBuilder setThreadType(ThreadType type) {
            this.threadType = type;
            return this;
        }

        public RequestBuilder threadType(ThreadType type) {
            return setThreadType(type);
        }

        /** The tag handed back to the listener. */
        public RequestBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public RequestBuilder tag(String tag) {
            return setTag(tag);
        }

        public RequestBuilder path(String tag) {
            return setTag(tag);
        }

        public RequestBuilder setNeedCommonParams(boolean need) {
            this.needCommonParams = need;
            return this;
        }

        public RequestBuilder withCommonParams(boolean need) {
            return setNeedCommonParams(need);
        }

        public RequestBuilder setNeedLogin(boolean need) {
            this.needLogin = need;
            return this;
        }

        /** Marks a call to another host: the common params carry no ticket. */
        public RequestBuilder setExtraOption(boolean external) {
            this.external = external;
            return this;
        }

        public RequestBuilder setLogEnabled(boolean enabled) {
            this.logEnabled = enabled;
            return this;
        }

        public ApiRequest build() {
            return new ApiRequest(this);
        }
    }

    public static class Builder extends RequestBuilder {
    }
}
