package com.didi.nav.sdk.driver.psglocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didichuxing.map.maprouter.sdk.base.RoutePoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 定时从提供方读取乘客位置：开始时立即读一次，之后每 {@link #INTERVAL} 毫秒一次；只保留所给订单的乘客
 * （没有给订单时全部保留），没有位置的跳过。
 */
public class PassengerGetterImpl implements PassengerGetter {
    static final long INTERVAL = 5000L;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PassengerProvider provider;
    private PassengerListener listener;
    private final List<String> orderIds = new ArrayList<>();
    private boolean running;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            fetch();
            handler.postDelayed(this, INTERVAL);
        }
    };

    public PassengerGetterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void setPassengerProvider(PassengerProvider provider) {
        this.provider = provider;
    }

    @Override
    public void setPassengerListener(PassengerListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOrderIds(List<String> ids) {
        orderIds.clear();
        if (ids != null) {
            orderIds.addAll(ids);
        }
    }

    @Override
    public void start() {
        if (running) {
            return;
        }
        running = true;
        handler.post(poll);
    }

    @Override
    public void stop() {
        running = false;
        handler.removeCallbacks(poll);
    }

    @Override
    public void destroy() {
        stop();
        provider = null;
        listener = null;
    }

    private void fetch() {
        if (provider == null || listener == null) {
            return;
        }
        List<RoutePoint> all = provider.getPassengers();
        List<RoutePoint> out = new ArrayList<>();
        if (all != null) {
            for (RoutePoint p : all) {
                if (p == null || p.getLatLng() == null) {
                    continue;
                }
                if (orderIds.isEmpty() || orderIds.contains(p.getOrderId())) {
                    out.add(p);
                }
            }
        }
        listener.onPassengersUpdated(out);
    }
}
