// Stand-in for the KOP gateway client SDK (com.didichuxing.kop.KopClient). The gateway protocol isn't
// here: a request is a JSON POST (an upload a multipart POST) of the body to baseUrl + path (or to the
// path when it is a full url), on a worker thread; the JSON answer is parsed into the response type.
package com.didichuxing.kop;

import com.didichuxing.kop.callback.ResponseCallback;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class KopClient {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Gson GSON = new Gson();

    private final String baseUrl;
    private String clientName;
    private String clientVersion;

    public KopClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setClientInfo(String name, String version) {
        clientName = name;
        clientVersion = version;
    }

    public <B, N> void send(B body, String path, String token, ResponseCallback<N> callback, Type type,
                            String priority, String userId) {
        post(url(path), body == null ? null : GSON.toJson(body), null, null, token, userId, callback, type);
    }

    public <N> void sendEncrypted(Map params, String path, String token, ResponseCallback<N> callback, Type type,
                                  String priority, String userId, List<String> encryptedKeys) {
        post(url(path), GSON.toJson(params), null, null, token, userId, callback, type);
    }

    public <B, N> void upload(B body, String path, String token, ResponseCallback<N> callback, Type type,
                              String priority, String userId, String key, File file) {
        post(url(path), body == null ? null : GSON.toJson(body), key, file, token, userId, callback, type);
    }

    private String url(String path) {
        if (path != null && path.contains("://")) {
            return path;
        }
        return (baseUrl == null ? "" : baseUrl) + (path == null ? "" : path);
    }

    private <N> void post(final String url, final String json, final String key, final File file, final String token,
                          final String userId, final ResponseCallback<N> callback, final Type type) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    if (token != null) conn.setRequestProperty("token", token);
                    if (userId != null) conn.setRequestProperty("userId", userId);
                    if (clientName != null) conn.setRequestProperty("clientName", clientName);
                    if (clientVersion != null) conn.setRequestProperty("clientVersion", clientVersion);
                    OutputStream out;
                    if (file != null) {
                        String boundary = "kop" + System.nanoTime();
                        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                        out = conn.getOutputStream();
                        if (json != null) {
                            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"body\"\r\n\r\n"
                                    + json + "\r\n").getBytes(StandardCharsets.UTF_8));
                        }
                        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key
                                + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                                .getBytes(StandardCharsets.UTF_8));
                        InputStream in = new FileInputStream(file);
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                        in.close();
                        out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
                    } else {
                        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                        out = conn.getOutputStream();
                        out.write((json == null ? "{}" : json).getBytes(StandardCharsets.UTF_8));
                    }
                    out.close();
                    int code = conn.getResponseCode();
                    if (code != 200) {
                        if (callback != null) callback.onFailure(code, conn.getResponseMessage());
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] b = new byte[4096];
                    int n;
                    while ((n = in.read(b)) > 0) buf.write(b, 0, n);
                    in.close();
                    N result = GSON.fromJson(buf.toString("UTF-8"), type);
                    if (callback != null) callback.onSuccess(result);
                } catch (Exception e) {
                    if (callback != null) callback.onFailure(-1, String.valueOf(e.getMessage()));
                } finally {
                    if (conn != null) conn.disconnect();
                }
            }
        });
    }
}
