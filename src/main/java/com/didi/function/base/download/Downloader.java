package com.didi.function.base.download;

import com.didichuxing.foundation.net.http.HttpEntity;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcCall;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Downloads a file into memory with the given http client.
 */
public final class Downloader {

    private Downloader() {
    }

    public static void download(HttpRpcClient client, String url, final DownloadCallback callback) {
        HttpRpcRequest request = new HttpRpcRequest.Builder().get(url).build();
        client.newCall(request).enqueue(new RpcCall.Callback<HttpRpcRequest, HttpRpcResponse>() {
            @Override
            public void onSuccess(HttpRpcResponse response) {
                byte[] bytes = null;
                try {
                    if (response.isSuccessful() && response.getEntity() != null) {
                        bytes = read(response.getEntity(), callback);
                    }
                } catch (IOException e) {
                    bytes = null;
                } finally {
                    try {
                        response.close();
                    } catch (IOException ignored) {
                        // nothing left to release
                    }
                }
                if (callback == null) {
                    return;
                }
                if (bytes != null) {
                    callback.onSuccess(bytes);
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(HttpRpcRequest request, IOException e) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    private static byte[] read(HttpEntity entity, DownloadCallback callback) throws IOException {
        long total = entity.getContentLength();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        long done = 0;
        try (InputStream in = entity.getContent()) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (total > 0 && callback != null) {
                    callback.onProgress((int) (done * 100 / total));
                }
            }
        }
        return out.toByteArray();
    }
}
