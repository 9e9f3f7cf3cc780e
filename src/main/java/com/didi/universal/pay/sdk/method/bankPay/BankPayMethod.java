package com.didi.universal.pay.sdk.method.bankPay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.universal.pay.sdk.method.internal.PayMethod;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;

import java.lang.ref.WeakReference;

/**
 * Bank payment, channel 135: the bank's own page takes the payment and comes back through the
 * deeplink page SchemeActivity, which returns to the cashier page kept here and broadcasts the
 * poll action; the cashier then learns the result from the server.
 */
public class BankPayMethod<T extends PrepayInfo> extends PayMethod {

    private static final String BANK_POLL_ACTION = "com.garmetro.action.bankPollAction";

    private static WeakReference<Activity> sActivity;

    private final BroadcastReceiver mPollReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(this);
            if (mCallBack != null) {
                mCallBack.onSuccess();
            }
        }
    };

    public BankPayMethod(Context context) {
        super(context);
        if (context instanceof Activity) {
            sActivity = new WeakReference<>((Activity) context);
        }
    }

    /**
     * The cashier page to return to from the bank, or null.
     */
    public static Activity getActivity() {
        return sActivity == null ? null : sActivity.get();
    }

    @Override
    public void pay(PrepayInfo prepayInfo) {
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mPollReceiver, new IntentFilter(BANK_POLL_ACTION));
    }

    @Override
    public boolean isAsyncPay() {
        return true;
    }

    @Override
    public int getChannelId() {
        return 135;
    }

    @Override
    public <T> boolean isAvailable(T info) {
        return true;
    }

    @Override
    public <T> boolean isSupported(T info) {
        return true;
    }
}
