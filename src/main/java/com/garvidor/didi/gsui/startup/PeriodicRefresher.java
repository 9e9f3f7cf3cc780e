/*
 * Polls the server on a repeating timer for as long as the process keeps the singleton. Each round
 * reads the polling interval from the server config, then posts refreshTask on the handler after
 * that delay. The task sends a near-hot request, and either answer schedules the next round.
 * cancelRefresh only removes a post that is still waiting. A request already in flight still
 * schedules again when it answers.
 */
package com.garvidor.didi.gsui.startup;

import android.os.Handler;

import com.didichuxing.driver.config.ServerConfigAccess;
import com.garvidor.didi.gsui.request.SendNearHotRequest;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;

public class PeriodicRefresher {

    private static class InstanceHolder {
        private static final PeriodicRefresher instance = new PeriodicRefresher();
    }

    /**
     * The default is 1,800,000 ms (30 minutes). Only a positive interval replaces it, so a zero or
     * negative config value keeps the last good one.
     */
    private long refreshIntervalMillis = 30 * 60 * 1000;
    private Handler handler;
    private SendNearHotRequest dataRequester;

    private PeriodicRefresher() {
        // Handler() binds to the looper of the thread that first calls getInstance, so the
        // requests start on that thread.
        handler = new Handler();
        dataRequester = new SendNearHotRequest();
    }

    public static final PeriodicRefresher getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Sets refresh interval in milliseconds.
     */
    public void setRefreshInterval(long intervalMillis) {
        if (intervalMillis > 0) {
            refreshIntervalMillis = intervalMillis;
        }
    }

    /**
     * Schedules a task that fetches data from the server and polls again. Previous task, including this one if existing,
     * are cancelled.
     */
    public void scheduleRefresh() {
        // The interval is read again on every schedule, so a config change takes effect from the
        // next round.
        setRefreshInterval(ServerConfigAccess.getInstance().getThermodynamicPolling());
        // Removing first leaves at most one pending post, even when scheduleRefresh is called
        // repeatedly.
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, refreshIntervalMillis);
    }

    public void cancelRefresh() {
        handler.removeCallbacks(refreshTask);
    }

    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Both callbacks reschedule, so one failed request does not stop the polling.
            dataRequester.sendNearHot(new ResponseListener<String>() {
                @Override
                public void onError(String key, NBaseResponse nBaseResponse) {
                    scheduleRefresh();
                }
                @Override
                public void onSuccess(String key, String hots) {
                    scheduleRefresh();
                }
            });
        }
    };

}
