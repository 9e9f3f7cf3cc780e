/*
 * Fetches a URL with OkHttp and hands the whole response body, or an IOException, to a
 * DownloadCallback.
 */
package com.didi.hummerx.bundle.download;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpFetcher {
    public static void fetch(String url, DownloadCallback callback) {
        // A new client with 15-second connect, read and write timeouts is built for every call.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).writeTimeout(15, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(url).build();
        // enqueue returns at once and the callbacks run later on OkHttp's own threads, so the
        // calling pool thread is freed immediately.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                if (callback != null)
                    callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response, such as 404, is reported as a failure carrying the response
                // description.
                if (!response.isSuccessful() && callback != null) {
                    callback.onFailure(new IOException("Failed to download file: " + response));
                    return;
                }
                // bytes() reads the entire body into memory before onSuccess runs.
                if (callback != null)
                    callback.onSuccess(response.body().bytes());
            }
        });
    }
}
