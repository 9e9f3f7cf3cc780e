/*
 * Arms a 30 s main-thread timer for one request and, if it fires, feeds a synthetic error to that
 * request's listener. Afterwards isTimedOut reports true so late replies can be ignored.
 */
package com.didichuxing.driver.orderflow.common.helper;

import android.os.Handler;
import android.os.Looper;

import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.R;
import com.didichuxing.driver.sdk.log.Logger;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;

public class TimeOutUtil {

    /*
     * 此工具主要处理请求超时的问题
     *    使用前先调用startTimer()，然后在请求的成功或失败回调里，都要调用stopTimer()
     *    如果超时则会走error 回调到listener
     * */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ResponseListener listener;
    private boolean timedOut;

    /**
     * Builds an error with errno 9000 and the localized timeout message. The listener runs before
     * timedOut is set, so isTimedOut is still false inside that onError call.
     */
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            NBaseResponse errResponse = new NBaseResponse();
            errResponse.setErrmsg(DriverApplication.getInstance().getResources().getString(R.string
                    .driver_sdk_network_timeout_error));
            errResponse.setErrno(9000);
            listener.onError(null, errResponse);
            timedOut = true;
            Logger.getInstance().error("TimeOutUtil RUN --- time out error mLongTimeOut = " + timedOut);
        }
    };

    public void startTimer(ResponseListener listener) {
        timedOut = false;
        this.listener = listener;
        // The timeout is 30 s. Calling this again without stopTimer posts a second task.
        handler.postDelayed(timeoutTask, 30000L);
        Logger.getInstance().error("TimeOutUtil startTimer() --- mLongTimeOut = " + timedOut);
    }

    /**
     * Removes every pending post of the task but leaves timedOut as it is; after firing it stays
     * true until the next startTimer.
     */
    public void stopTimer() {
        handler.removeCallbacks(timeoutTask);
        Logger.getInstance().error("TimeOutUtil stopTimer() --- ");
    }

    public boolean isTimedOut() {
        return timedOut;
    }
}
