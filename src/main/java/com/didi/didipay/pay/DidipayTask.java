/*
 * Starts a checkout. pay sets up helpers, wraps the caller's callback, marks the params with the
 * "checkstand" channel, resets the shared cache and stores the new params there, then launches
 * DidipayMainActivity with the params as an extra and records a start event. The singleton keeps
 * the params and the wrapped callback so other code can read them through getPayParams and
 * getPayListener.
 */
package com.didi.didipay.pay;

import android.content.Context;
import android.content.Intent;

import com.didi.didipay.pay.activity.DidipayMainActivity;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.didipay.pay.util.DidipayCache;
import com.didi.didipay.pay.util.DidipayLog;
import com.didi.didipay.pay.util.DidipayUtils;
import com.didi.didipay.pay.util.OmegaUtils;
import com.didi.didipay.pay.util.RavenTrackUtils;
import com.didi.didipay.pay.util.RavenUtils;

import java.io.Serializable;

public class DidipayTask {
    private static final String TAG = "DidipayTask";

    private DDPSDKPayParams mPayParams;
    private CallBack mCallback;

    private static DidipayTask instance = new DidipayTask();

    public static synchronized DidipayTask getInstance() {
        return instance;
    }

    private DidipayTask() {

    }

    public void pay(final Context context, DDPSDKPayParams payParams, final CallBack callBack) {
        // Returns before any state changes, so the caller's callback is never invoked and the
        // earlier params and callback stay in place.
        if (context == null) {
            DidipayLog.e(TAG, "context is null");
            return;
        }

        // init
        RavenUtils.init(context);
        DidipayAPI.init(context);

        //check channelId
        OmegaUtils.checkChannelId(DidipayUtils.getContextName(context), payParams);

        //回调
        initPayCallback(context, callBack);

        // 统一utmchannel
        if (payParams.getUtmInfo() != null) {
            // Only the first available target is marked: the utm info, otherwise sourceChannel
            // when sourceApp is set, otherwise the extInfo map. If all three are null, nothing is
            // marked.
            payParams.getUtmInfo().setChannel("checkstand");
        } else if (payParams.sourceApp != null) {
            payParams.sourceChannel = "checkstand";
        } else if (payParams.extInfo != null) {
            payParams.extInfo.put("utmCampaign", "checkstand");
        }

        // The cache is reset before the new params are stored, so values from an earlier payment
        // do not mix with this one.
        DidipayCache.getInstance().resetCache();

        this.mPayParams = payParams;

        DidipayCache.getInstance().setParams(mPayParams);

        Intent intent = new Intent(context, DidipayMainActivity.class);
        // Needed because the context passed in may not be an Activity, and Android requires this
        // flag to start an activity from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("didipay_didipayparams", payParams);

        context.startActivity(intent);

        RavenTrackUtils.getParamsAndTrack(context, mPayParams, "DidipayTask_pay_Start");
    }

    /**
     * Returns the wrapper, not the caller's object. It is null before the first pay and after
     * clearCallback.
     */
    public CallBack getPayListener() {
        return mCallback;
    }

    public void clearCallback() {
        this.mCallback = null;
    }

    public DDPSDKPayParams getPayParams() {
        return mPayParams;
    }

    public interface CallBack extends Serializable{
        void onSuccess();
        void onFailed();
        void onCancel();
    }

    private void initPayCallback(final Context context, final CallBack callBack) {
        // A null caller callback is allowed; the tracking event still fires. mPayParams is read
        // when each callback runs, so a later pay call changes which params are tracked.
        this.mCallback = new CallBack() {
            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
                RavenTrackUtils.getParamsAndTrack(context, mPayParams, "DidipayTask_pay_onSuccess");
            }

            @Override
            public void onFailed() {
                if (callBack != null) {
                    callBack.onFailed();
                }
                RavenTrackUtils.getParamsAndTrack(context, mPayParams, "DidipayTask_pay_onFailed");
            }

            @Override
            public void onCancel() {
                if (callBack != null) {
                    callBack.onCancel();
                }
                RavenTrackUtils.getParamsAndTrack(context, mPayParams, "DidipayTask_pay_onCancel");
            }
        };
    }
}
