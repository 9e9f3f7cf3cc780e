package com.valrelin.service.impl;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.sdk.util.HandlerUtil;
import com.google.gson.Gson;
import com.valrelin.service.IMFENetworkService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * IMFENetworkService of the MFE pages over the app's HTTP client. The page passes
 * {url, params, headers}; success gets the response text, fail gets {code, message}.
 * With the setting "driver.backend" set, the request goes to that host (same path and query).
 * The answer is handed to the page's callbacks on the main thread, where the script runs.
 */
public class AppNetworkService implements IMFENetworkService {

    private static final String BACKEND_SETTING = "driver.backend";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    @Override
    public void get(Map<String, Object> param, JSCallback success, JSCallback fail) {
        HttpUrl url = url(param, fail);
        if (url == null) {
            return;
        }
        HttpUrl.Builder builder = url.newBuilder();
        for (Map.Entry<String, Object> e : params(param).entrySet()) {
            builder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        send(request(param, builder.build()).get().build(), success, fail);
    }

    @Override
    public void post(Map<String, Object> param, JSCallback success, JSCallback fail) {
        HttpUrl url = url(param, fail);
        if (url == null) {
            return;
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> e : params(param).entrySet()) {
            form.add(e.getKey(), String.valueOf(e.getValue()));
        }
        send(request(param, url).post(form.build()).build(), success, fail);
    }

    @Override
    public void postJson(Map<String, Object> param, JSCallback success, JSCallback fail) {
        HttpUrl url = url(param, fail);
        if (url == null) {
            return;
        }
        RequestBody body = RequestBody.create(JSON, new Gson().toJson(params(param)));
        send(request(param, url).post(body).build(), success, fail);
    }

    private HttpUrl url(Map<String, Object> param, JSCallback fail) {
        Object raw = param == null ? null : param.get("url");
        HttpUrl url = raw == null ? null : HttpUrl.parse(String.valueOf(raw));
        String backend = System.getProperty(BACKEND_SETTING);
        HttpUrl backendUrl = backend == null ? null : HttpUrl.parse(backend);
        if (backendUrl != null) {
            if (url != null) {
                url = url.newBuilder().scheme(backendUrl.scheme()).host(backendUrl.host()).port(backendUrl.port()).build();
            } else if (raw != null && String.valueOf(raw).startsWith("/")) {
                url = HttpUrl.parse(backend + raw);
            }
        }
        if (url == null) {
            failWith(fail, -1, "invalid url: " + raw);
        }
        return url;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> params(Map<String, Object> param) {
        Object p = param == null ? null : param.get("params");
        return p instanceof Map ? (Map<String, Object>) p : new HashMap<String, Object>();
    }

    private static Request.Builder request(Map<String, Object> param, HttpUrl url) {
        Request.Builder builder = new Request.Builder().url(url);
        Object headers = param.get("headers");
        if (headers instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) headers).entrySet()) {
                builder.header(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        return builder;
    }

    private void send(Request request, final JSCallback success, final JSCallback fail) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                HandlerUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        failWith(fail, -1, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String text;
                try {
                    text = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    // the answer broke off: the page hears of it as of any failed request
                    onFailure(call, e);
                    return;
                }
                HandlerUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            if (success != null) {
                                success.call(text);
                            }
                        } else {
                            failWith(fail, response.code(), text);
                        }
                    }
                });
            }
        });
    }

    private static void failWith(JSCallback fail, int code, String message) {
        if (fail != null) {
            Map<String, Object> error = new HashMap<>();
            error.put("code", code);
            error.put("message", message);
            fail.call(error);
        }
    }
}
