/*
 * Process-wide singleton that opens DcepPayInfoActivity with the given params and stores the
 * caller's result callback so other code can fetch it through getCallback. destroy() clears the
 * stored callback.
 */
package com.garmetro.finance.dcep;

import android.app.Activity;
import android.content.Intent;

import com.garmetro.finance.dcep.util.DcepLog;

import java.io.Serializable;

public class DcepTask {
    private CallBack mCallback;

    /**
     * The holder class is loaded on the first getInstance() call, and class initialisation makes
     * that lazy creation thread-safe.
     */
    private static class SingletonHolder {
        private static final DcepTask INSTANCE = new DcepTask();
    }

    private DcepTask() {
    }

    public static DcepTask getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public CallBack getCallback() {
        return mCallback;
    }

    /**
     * start dcep pay
     *
     * @param activity context for start activity
     * @param mCallback pay callback
     */
    public void pay(Activity activity,
                    DcepPayParams params,
                    CallBack mCallback) {
        // Logging runs before any check, so calls that are later rejected are still logged.
        if (params != null) {
            // token and pay ticket are masked so they do not end up in the log
            DcepLog.debug("orderNo = %1s, payTicket = %2s, token = %3s, merchantId = %4s, cityId = %5s, lng = %6s, lat = %7s, channelId = %8s, version = %9s",
                    params.getOrderNo(),
                    "***",
                    "***",
                    params.getMerchantId(),
                    params.getCityId(),
                    params.getLng(),
                    params.getLat(),
                    params.getChannelId(),
                    "2.0.20.3_glideV3");
        }

        // A null callback ends the call silently; no screen opens and nothing is reported.
        if (mCallback == null) {
            return;
        }

        // A missing or finishing activity, or null params, is reported to the passed callback,
        // which is not stored, so getCallback keeps returning any earlier one.
        if (activity == null || activity.isFinishing() || params == null) {
            mCallback.onFailed();
            return;
        }

        // Replaces any earlier callback before the screen is launched.
        this.mCallback = mCallback;
        Intent intent = new Intent(activity, DcepPayInfoActivity.class);
        intent.putExtra(DcepPayParams.DCEP_PARAMS, params);
        activity.startActivity(intent);
    }

    public void destroy() {
        mCallback = null;
    }

    public interface CallBack extends Serializable {
        void onSuccess();
        void onFailed();
        void onCancel();
    }
}
