/*
 * Polls for a payment result on a fixed countdown. startQuery resets the shared counter and start
 * time, restarts a CountDownTimer that sends one query request through DidipayHttpManager per
 * tick, and registers a foreground/background hook. Going to the background cancels the timer.
 * Coming back to the foreground calls startQuery again. If the countdown runs out without being
 * cancelled, the listener gets onQueryEnd(555). The caller's listener is wrapped so that each of
 * its callbacks also removes the app-state hook. The counter, start time and both timing values
 * are static and shared across the process.
 */
package com.didi.didipay.pay;

import android.os.CountDownTimer;
import android.util.Log;

import com.didi.didipay.pay.net.DidipayHttpManager;
import com.didi.didipay.pay.net.response.DidipayBaseResponse;
import com.didichuxing.omega.sdk.analysis.AnalysisActivityListener;
import com.didichuxing.omega.sdk.analysis.AppStateListener;

public class DidipayQueryManager {

    /**
     * Read only when mQueryTimer is built with the singleton, so a setQueryMaxTime or
     * setQueryInverTime call made after the first getInstance does not change the running timer.
     */
    private static int QUERY_MAX_TIME = 25000; // 查询倒计时总长度
    private static int QUERY_INVER_TIME = 2000; // 查询间隔

    /**
     * Set to -1 when idle. startQuery sets it to 0 and each tick adds one, so it holds the number
     * of query requests sent in the current window.
     */
    private static int count = -1; // 第几次轮询
    private static long startTime = -1;

    private DidipayQueryListener queryListener;

    private static final String BACKGROUND_REQUEST_TAG = "BACKGROUND_REQUEST_TAG";

    private AppStateListener appStateListener;

    /**
     * With the defaults of 25000 and 2000, onTick fires about every 2 s over a 25 s window, and
     * onFinish fires only if the timer is not cancelled first.
     */
    private CountDownTimer mQueryTimer = new CountDownTimer(QUERY_MAX_TIME, QUERY_INVER_TIME) {

        @Override
        public void onTick(long millisUntilFinished) {
            // 每个查询间隔回调一次
            count ++;
            DidipayHttpManager.getInstance().query();
        }

        @Override
        public void onFinish() {
            // The hook is dropped before notifying the listener, so a later return to the
            // foreground does not restart polling after a timeout.
            removeAppStateListener();
            //计时结束 查询超时
            DidipayQueryListener queryListener = getQueryListener();
            if (queryListener != null) {
                queryListener.onQueryEnd(555);
            }
        }
    };

    /**
     * The holder class is loaded on the first call, which builds the one instance together with
     * its timer.
     */
    public static synchronized DidipayQueryManager getInstance() {
        //这里不用double check
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final DidipayQueryManager instance = new DidipayQueryManager();
    }

    private DidipayQueryManager() {

    }

    public static void setQueryMaxTime(int maxTime) {
        QUERY_MAX_TIME = maxTime;
    }

    public static void setQueryInverTime(int inverTime) {
        QUERY_INVER_TIME = inverTime;
    }

    public static int getQueryInverTime() {
        return QUERY_INVER_TIME;
    }

    public static int getCount() {
        return count;
    }

    public static long getStartTime() {
        return startTime;
    }

    /**
     * stopQuery and a timeout do not reset count, so this stays true until clear() is called.
     */
    public static boolean isQueryRunning() {
        return count >= 0;
    }

    public static void clear() {
        count = -1;
        startTime = -1;
    }

    /**
     * stopQuery cancels any countdown already in progress, so start() always begins a full new
     * window. addAppStateListener returns early if a hook exists, so restarts from the foreground
     * do not stack hooks.
     */
    public void startQuery() {
        count = 0;
        startTime = System.currentTimeMillis();
        stopQuery();
        mQueryTimer.start();
        addAppStateListener();
    }

    public void stopQuery() {
        mQueryTimer.cancel();
    }

    public DidipayQueryListener getQueryListener() {
        return queryListener;
    }

    /**
     * A null listener is ignored and the earlier one is kept. Each wrapper callback first
     * delegates and then removes the app-state hook.
     */
    public void setQueryListener(final DidipayQueryListener listener) {
        if (listener == null) {
            return;
        }
        queryListener = new DidipayQueryListener() {
            @Override
            public void onPrepayError(int error_code, String error_msg) {
                listener.onPrepayError(error_code, error_msg);
                removeAppStateListener();
            }

            @Override
            public void onQuerySuccess(DidipayBaseResponse response) {
                listener.onQuerySuccess(response);
                removeAppStateListener();
            }

            @Override
            public void onQueryEnd(int code) {
                listener.onQueryEnd(code);
                removeAppStateListener();
            }
        };
    }

    /**
     * 监听前后台切换
     */
    private void addAppStateListener() {
        // Keeps at most one hook registered while polling is restarted.
        if (appStateListener != null) {
            return;
        }
        Log.d(BACKGROUND_REQUEST_TAG, "DidiPayQueryManager addAppStateListener");
        appStateListener = new AppStateListener() {
            @Override
            public void applicationForegrounded() {
                Log.d(BACKGROUND_REQUEST_TAG, "DidiPayQueryManager applicationForegrounded");
                // Restarting from the foreground resets count and start time and gives a fresh
                // full window, not the time that was left.
                startQuery();
            }

            @Override
            public void applicationBackgrounded() {
                Log.d(BACKGROUND_REQUEST_TAG, "DidiPayQueryManager applicationBackgrounded");
                stopQuery();
            }
        };
        AnalysisActivityListener.addAppStateListener(appStateListener);
    }

    public void removeAppStateListener() {
        Log.d(BACKGROUND_REQUEST_TAG, "DidiPayQueryManager removeAppStateListener start");
        if (appStateListener != null) {
            AnalysisActivityListener.removeAppStateListener(appStateListener);
            appStateListener = null;
            Log.d(BACKGROUND_REQUEST_TAG, "DidiPayQueryManager removeAppStateListener end");
        }
    }

    public interface DidipayQueryListener {

        void onPrepayError(int error_code, String error_msg);

        void onQuerySuccess(DidipayBaseResponse response);

        void onQueryEnd(int code);
    }
}
