/*
 * Runs one state-detection round as a process-wide singleton. startDetect fires a status request,
 * arms a 30-second timeout on the main looper and broadcasts a begin event; the request callbacks
 * only log. The result arrives separately through handlePush, which parses the pushed JSON, stores
 * it, cancels the timeout and broadcasts a result event. If the timeout fires first, a
 * network-error result is stored and a timeout event is broadcast instead. The broadcasts carry
 * only an action, so listeners read the data back through getResult.
 */
package com.garvidor.didi.gsui.statedetected;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.driver.sdk.log.Logger;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.request.DriverStatusRequest;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class DetectManager {

    private static DetectManager instance;
    private DetectResult result = new DetectResult();
    /**
     * Bound to the main looper, so the timeout task runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            Logger.getInstance().e("mTimeoutRunnable run()");
            // Set before the error result and broadcast, so any push arriving afterwards is
            // ignored by handlePush.
            timedOut = true;
            setNetError();
            sendTimeoutBroadcast();
        }
    };

    /**
     * Cleared each time a timeout is scheduled and set when it expires; it stays true until the
     * next startDetect.
     */
    private boolean timedOut = false;

    private DetectManager() {
    }

    /**
     * Created lazily; synchronized so concurrent first calls still share one instance.
     */
    public static synchronized DetectManager getInstance() {
        if (instance == null) {
            instance = new DetectManager();
        }
        return instance;
    }

    public void startDetect() {
        Logger.getInstance().e("in startDetect");

        // Removes a timeout still pending from an earlier round, so a repeated startDetect leaves
        // only one timeout queued.
        cancelTimeout();
        new DriverStatusRequest().checkDriverStatus(new ResponseListener() {
            @Override
            public void onSuccess(String tag, Object result) {
                Logger.getInstance().e("in onReceiveResponse");
            }

            @Override
            public void onError(String errno, NBaseResponse failedResult) {
                Logger.getInstance().e("in onReceiveError");
            }
        });
        // Arming the timeout also resets timedOut, so pushes are accepted again for this round.
        scheduleTimeout();
        sendBeginBroadcast();
    }

    public void handlePush(String msg) {

        Logger.getInstance().e("handlePush msg= " + msg + " mTimeoutOccurred= " + timedOut);
        // Late pushes are dropped, keeping the network-error result that was already broadcast.
        if (timedOut) {
            return;
        }
        try {
            result = DetectResult.parse(new JSONObject(msg));
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON keeps the previous result and leaves the timeout pending, so the
            // round can still end in a timeout.
            return;
        }
        cancelTimeout();
        sendResultBroadcast();
    }

    /**
     * Builds a new object instead of editing the old one, so sub items and a button from an
     * earlier push are not carried over.
     */
    private void setNetError() {
        result = new DetectResult();
        result.status = DetectResult.STATUS_NET_ERROR;
        result.summary = AppContextHolder.getApplication().getString(R.string.state_detect_net_error);
        result.detail = AppContextHolder.getApplication().getString(R.string.state_detect_net_error_hit);
    }

    /**
     * Returns whatever was stored last; before any push or timeout that is a default result whose
     * status -1 equals STATUS_NET_ERROR.
     */
    public DetectResult getResult() {
        return result;
    }

    private void scheduleTimeout() {
        timedOut = false;
        handler.postDelayed(timeoutTask, 30000);
    }

    private void cancelTimeout() {
        handler.removeCallbacks(timeoutTask);
    }

    private void sendBeginBroadcast() {
        Intent intent = new Intent("didi.intent.action.detect.begin");
        LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).sendBroadcast(intent);
    }

    private void sendTimeoutBroadcast() {
        Intent intent = new Intent("didi.intent.action.detect.timeout");
        LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).sendBroadcast(intent);
    }

    private void sendResultBroadcast() {
        Intent intent = new Intent("didi.intent.action.detect.result");
        LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).sendBroadcast(intent);
    }
}
