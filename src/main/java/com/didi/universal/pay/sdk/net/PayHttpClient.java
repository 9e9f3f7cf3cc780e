/*
 * Builds HTTPS RPC clients and URL-encoded query strings for payment requests. The class keeps no
 * state, so each call stands alone. createClient takes an "https" client from RpcClient and
 * rebuilds it with the hostname verifier; in debug it also adds the socket factory from
 * createSslSocketFactory. buildQueryString merges the caller's map with the readable fields of a
 * data object, then encodes it through toQueryString and encodeParam.
 */
package com.didi.universal.pay.sdk.net;

import android.content.Context;
import android.text.TextUtils;

import com.didi.universal.pay.sdk.util.PayEnvUtil;
import com.didichuxing.foundation.net.http.HttpHeader;
import com.didichuxing.foundation.net.http.SimpleHttpHeader;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.rpc.RpcClient;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class PayHttpClient {
    /**
     * Null or empty input yields "". If UTF-8 encoding fails, the raw value is used. For example,
     * "a b&c" becomes "a+b%26c".
     */
    private String encodeParam(String value) {
        String result = "";
        if (!TextUtils.isEmpty(value)) {
            try {
                result = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                result = value;
            }
        }
        return result;
    }

    /**
     * Builds a new list on every call, so a caller may change it without affecting later calls.
     */
    public Iterable<HttpHeader> getHeaders() {
        ArrayList<HttpHeader> headers = new ArrayList<>();
        headers.add(new SimpleHttpHeader("Cache-Control", "no-cache"));
        headers.add(new SimpleHttpHeader("Content-Type", "application/json"));
        headers.add(new SimpleHttpHeader("Accept", "*/*"));
        headers.add(new SimpleHttpHeader("DidiCashier-Version", "5.2.10"));
        return headers;
    }

    /**
     * Builds a new RpcClient on each call. The debug branch can get a null socket factory if
     * createSslSocketFactory fails.
     */
    public HttpRpcClient createClient(Context context) {
        RpcClient rpcClient = new RpcClient(context);
        HttpRpcClient rpcFactory = (HttpRpcClient)rpcClient.getRpcClient("https");
        if (PayEnvUtil.isDebug()) {
            return rpcFactory.newBuilder().setSSLSocketFactory(createSslSocketFactory()).setHostnameVerifier(createHostnameVerifier()).build();
        } else {
            return rpcFactory.newBuilder().setHostnameVerifier(createHostnameVerifier()).build();
        }
    }

    private HostnameVerifier createHostnameVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                if ("https://pay.example".equals(s) || "https://pay.example".equals(s)) {
                    return true;
                }
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
            }
        };
    }

    /**
     * Returns null when TLS is unavailable or the context fails to initialise; the error is only
     * printed.
     */
    public SSLSocketFactory createSslSocketFactory() {
        TrustManager[] tm;
        // Accepts every client certificate; server certificates are checked against the platform defaults
        tm = new TrustManager[]{new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
                // Looks up the platform trust manager again on every check, so any lookup failure
                // surfaces here as a CertificateException.
                defaultTrustManager().checkServerTrusted(x509Certificates, authType);
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                // Advertises no issuers, so no list of acceptable issuers is offered to the peer.
                return new X509Certificate[0];
            }
        }};

        SSLSocketFactory socketFactory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tm, new SecureRandom());
            socketFactory = sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        return socketFactory;
    }

    /**
     * A null KeyStore makes the factory use the platform's default trust store. The first X509
     * manager found is returned, and security errors are wrapped so callers only see
     * CertificateException.
     */
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager t : tmf.getTrustManagers()) {
                if (t instanceof X509TrustManager) {
                    return (X509TrustManager) t;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }

    /**
     * paramsFromArgs must be non-null, because HashMap.putAll throws on null. Fields are copied
     * after it, so a field overrides a caller entry with the same name.
     */
    public String buildQueryString(Map<String, String> paramsFromArgs, Object payData, Context ctx) throws IllegalAccessException {
        Map<String, String> params = new HashMap<String, String>();
        params.putAll(paramsFromArgs);
        collectFields(payData, params);
        return toQueryString(params);
    }

    /**
     * Only values are encoded, keys are not. Pair order follows HashMap iteration and is
     * unspecified. A null value becomes "key=". For example, {"a":"1 2"} gives "a=1+2".
     */
    private String toQueryString(Map<String, String> params) {
        if (params == null || params.size() == 0) {
            return "";
        }

        Set<String> keySet = params.keySet();
        StringBuilder builder = new StringBuilder();
        for (String key : keySet) {
            builder.append(key);
            builder.append("=");
            builder.append(encodeParam(params.get(key)));
            builder.append("&");
        }

        // Drops the trailing "&". The empty-map check above ensures at least one pair exists here.
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    /**
     * Reads only fields declared on the runtime class itself, not inherited ones. A null object
     * adds nothing.
     */
    private void collectFields(Object object, Map<String, String> fields) throws IllegalAccessException {
        if (object == null) {
            return;
        }
        Field[] fieldArray = object.getClass().getDeclaredFields();
        if (fieldArray == null || fieldArray.length <= 0) {
            return;
        }
        for (int i = 0; i < fieldArray.length; ++i) {
            Field field = fieldArray[i];
            // Lets private fields be read; without it, field.get would throw
            // IllegalAccessException.
            field.setAccessible(true);
            int modifierCode = field.getModifiers();
            // Skip fields that are both static and final
            if ((modifierCode | Modifier.FINAL | Modifier.STATIC) == modifierCode) {
                continue;
            }
            Object value = field.get(object);
            // Skips values whose toString is empty, not just nulls.
            if (value == null || TextUtils.isEmpty(value.toString())) {
                continue;
            }
            String key = field.getName();
            fields.put(key, value + "");
        }
    }
}
