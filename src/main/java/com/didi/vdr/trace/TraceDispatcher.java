package com.didi.vdr.trace;

import android.content.Context;
import android.os.Handler;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stores the trace records on the trace thread: each kind in its own file under files/vdr, every
 * record as its length and its bytes. A file stops growing at MAX_FILE_BYTES until it is uploaded.
 */
public class TraceDispatcher {
    public static final String GPS = "gps";
    public static final String TUNNEL = "tunnel";
    public static final String SLOPE = "slope";
    public static final String GNSS = "gnss";
    public static final String SENSOR = "sensor";
    static final long MAX_FILE_BYTES = 5L * 1024 * 1024;

    private static TraceDispatcher instance;
    private final File dir;
    private Handler handler;

    private TraceDispatcher(Context context) {
        dir = new File(context.getFilesDir(), "vdr");
    }

    public static synchronized TraceDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new TraceDispatcher(context.getApplicationContext() == null ? context : context.getApplicationContext());
        }
        return instance;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    File getDir() {
        return dir;
    }

    public void saveGpsTrace(byte[] data) {
        save(GPS, data);
    }

    public void saveTunnelData(byte[] data) {
        save(TUNNEL, data);
    }

    public void saveSlopeData(byte[] data) {
        save(SLOPE, data);
    }

    public void saveGnssMeasurements(byte[] data) {
        save(GNSS, data);
    }

    public void saveSensorData(byte[] data) {
        save(SENSOR, data);
    }

    private void save(final String kind, final byte[] data) {
        if (data == null) {
            return;
        }
        Runnable write = new Runnable() {
            @Override
            public void run() {
                write(kind, data);
            }
        };
        Handler h = handler;
        if (h != null) {
            h.post(write);
        } else {
            write.run();
        }
    }

    synchronized void write(String kind, byte[] data) {
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File file = new File(dir, kind + ".bin");
        if (file.length() + data.length + 4 > MAX_FILE_BYTES) {
            return;
        }
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(new FileOutputStream(file, true));
            out.writeInt(data.length);
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
