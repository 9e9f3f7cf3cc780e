package com.didi.vdr.trace;

import android.content.Context;
import android.os.Handler;

import com.didi.urlscheme.UrlScheme;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads the stored trace files on the trace thread: each file is posted to the trace service
 * (type = its kind) and deleted once the service took it; then the next upload is planned after the
 * configured period.
 */
public class UploadScheduler {
    public static final String UPLOAD_URL = UrlScheme.ensureScheme("vdr.service-e.example/trace/upload");

    private static UploadScheduler instance;
    private final Context context;
    private Handler handler;

    private final Runnable upload = new Runnable() {
        @Override
        public void run() {
            uploadAll();
            schedule(TraceConfig.getInstance(context).getUploadPeriod());
        }
    };

    private UploadScheduler(Context context) {
        this.context = context;
    }

    public static synchronized UploadScheduler getInstance(Context context) {
        if (instance == null) {
            instance = new UploadScheduler(context.getApplicationContext() == null ? context : context.getApplicationContext());
        }
        return instance;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void schedule(long delayMillis) {
        Handler h = handler;
        if (h == null) {
            return;
        }
        h.removeCallbacks(upload);
        h.postDelayed(upload, Math.max(0, delayMillis));
    }

    void uploadAll() {
        File[] files = TraceDispatcher.getInstance(context).getDir().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (!name.endsWith(".bin") || file.length() == 0) {
                continue;
            }
            if (post(name.substring(0, name.length() - 4), file)) {
                file.delete();
            }
        }
    }

    private boolean post(String kind, File file) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(UPLOAD_URL + "?type=" + kind).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream out = conn.getOutputStream();
            InputStream in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            out.close();
            return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
