// Stand-in for the com.didi.payment.base.net SDK (not in the tree): GET/POST (form body) and downloads over OkHttp,
// with the hostname check NetClient was given; answers (a JSON object as a JSONObject) come back on OkHttp's threads. The setting
// "driver.backend" points every host at the stand-in backend, as it does for the app's other clients.
package com.didi.payment.base.net.http;

import com.didi.payment.base.net.DownloadCallback;
import com.didi.payment.base.net.HttpCallback;
import com.didi.payment.base.net.HttpError;
import com.didi.payment.base.net.NetConfig;
import com.didi.payment.base.net.client.NetClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    private OkHttpClient client() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        NetConfig config = NetClient.getInstance().getConfig();
        if (config != null && config.hostnameVerifier != null) {
            builder.hostnameVerifier(config.hostnameVerifier);
        }
        return builder.build();
    }

    public void get(String url, Map<String, Object> headers, Map<String, Object> body, HttpCallback callback) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            callback.onFailure(new HttpError(-1, "bad url: " + url));
            return;
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        if (body != null) {
            for (Map.Entry<String, Object> e : body.entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        enqueue(headers(new Request.Builder().url(urlBuilder.build()), headers).build(), callback);
    }

    public void post(String url, Map<String, Object> headers, Map<String, Object> body, HttpCallback callback) {
        if (HttpUrl.parse(url) == null) {
            callback.onFailure(new HttpError(-1, "bad url: " + url));
            return;
        }
        FormBody.Builder form = new FormBody.Builder();
        if (body != null) {
            for (Map.Entry<String, Object> e : body.entrySet()) {
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        enqueue(headers(new Request.Builder().url(url), headers).post(form.build()).build(), callback);
    }

    /** Saves the file under the app's files directory at the relative path. */
    public void download(String url, final String relativePath, final DownloadCallback callback) {
        if (HttpUrl.parse(url) == null || NetClient.getInstance().getContext() == null) {
            callback.onFailure();
            return;
        }
        final File target = new File(NetClient.getInstance().getContext().getFilesDir(), relativePath);
        client().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful() || response.body() == null) {
                    response.close();
                    callback.onFailure();
                    return;
                }
                long total = response.body().contentLength();
                File parent = target.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        if (total > 0) {
                            callback.onProgress((int) (done * 100 / total));
                        }
                    }
                } catch (IOException e) {
                    callback.onFailure();
                    return;
                }
                callback.onSuccess();
            }
        });
    }

    private static Request.Builder headers(Request.Builder builder, Map<String, Object> headers) {
        if (headers != null) {
            for (Map.Entry<String, Object> e : headers.entrySet()) {
                builder.header(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return builder;
    }

    /** The request sent to the backend the setting "driver.backend" names (path and query kept), if set. */
    private static Request toBackend(Request request) {
        String backend = System.getProperty("driver.backend");
        HttpUrl base = backend == null ? null : HttpUrl.parse(backend.trim());
        if (base == null) {
            return request;
        }
        return request.newBuilder().url(request.url().newBuilder()
                .scheme(base.scheme()).host(base.host()).port(base.port()).build()).build();
    }

    /** A JSON object answer as a JSONObject, any other text as it is. */
    private static Object json(String text) {
        try {
            return text.trim().startsWith("{") ? new org.json.JSONObject(text) : text;
        } catch (org.json.JSONException e) {
            return text;
        }
    }

    private void enqueue(Request request, final HttpCallback callback) {
        client().newCall(toBackend(request)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(new HttpError(-1, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                if (response.isSuccessful()) {
                    callback.onSuccess(json(text));
                } else {
                    callback.onFailure(new HttpError(response.code(), text));
                }
                response.close();
            }
        });
    }
}
