package com.didi.nav.sdk.driver.controller;

import android.os.Handler;
import android.os.Looper;

import com.didi.map.sdk.proto.driver.DriverStatus;
import com.didi.nav.sdk.common.util.LogHelper;

/**
 * 订单中定时上报司机的导航状态：启动后每 {@link #INTERVAL} 毫秒向状态提供方取一次状态，通道可用时经
 * 发送通道发出，直到释放。
 */
public class DriverController {
    static final long INTERVAL = 5000L;
    private static final String TAG = "DriverController";
    private static final DriverController INSTANCE = new DriverController();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private StatusProvider statusProvider;
    private PushCallback pushCallback;
    private boolean started;
    private int sent;

    private final Runnable upload = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            uploadOnce();
            handler.postDelayed(this, INTERVAL);
        }
    };

    public static DriverController getInstance() {
        return INSTANCE;
    }

    public void setStatusProvider(StatusProvider provider) {
        statusProvider = provider;
    }

    public void setPushCallback(PushCallback callback) {
        pushCallback = callback;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(upload);
    }

    public void release() {
        started = false;
        handler.removeCallbacks(upload);
    }

    /** How many status messages went out. */
    public int getSentCount() {
        return sent;
    }

    private void uploadOnce() {
        if (statusProvider == null || pushCallback == null || !pushCallback.isEnabled()) {
            return;
        }
        DriverStatus status = statusProvider.getStatus();
        if (status == null) {
            return;
        }
        pushCallback.onPush(new PushMessage(PushMessage.TYPE_DRIVER_STATUS, status.toByteArray()));
        sent++;
        LogHelper.debug(TAG, "status sent for order " + status.orderID);
    }
}
