package com.didi.universal.pay.sdk.method.internal;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.didi.universal.pay.sdk.method.model.PrepayInfo;
import com.didi.universal.pay.sdk.model.ThirdPayResult;

import java.io.Serializable;

/**
 * payment base model
 * every channel payment need to inherit it
 */
public abstract class PayMethod implements Serializable {

    /**
     * user token
     */
    protected String mToken = "";

    /**
     * application id
     */
    protected String mAppId = "";

    /**
     * context
     */
    protected Context mContext;

    /**
     * callBack
     */
    protected PayCallBack mCallBack;

    /**
     * PayMethod
     * @param context context
     */
    public PayMethod(Context context) {
        // The context is kept for the object's lifetime; subclasses use it when starting payments.
        mContext = context;
    }

    /**
     * pay method
     * @param prepayInfo order info
     */
    public abstract void pay(PrepayInfo prepayInfo);

    /**
     * get payment channelid
     * @return channelid
     */
    public abstract int getChannelId();

    /**
     * set user token
     * @param token token
     */
    public void setToken(String token) {
        mToken = token;
    }

    /**
     * Whether the payment result is delivered asynchronously
     * @return result
     */
    public boolean isAsyncPay() {
        // False by default; subclasses whose result arrives later override this.
        return false;
    }

    /**
     * set payment listener
     * @param callBack callback
     */
    public void setCallBack(PayCallBack callBack) {
        // May be null; every callback site checks for null before calling.
        mCallBack = callBack;
    }

    /**
     * whether this payment method is available
     * @param info PrepayInfo
     * @param <T> prepayInfo type
     * @return is available
     */
    public abstract <T> boolean isAvailable(T info);

    /**
     * whether this payment method is supported
     * @param info prepayInfo
     * @param <T> info
     * @return is supported
     */
    public abstract <T> boolean isSupported(T info);

    /**
     * notify payment result on the main thread
     * @param result result
     */
    protected void notifyResult(final ThirdPayResult result) {
        // The null check runs when the runnable executes, so a listener cleared before then gets
        // no result.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (null != mCallBack) {
                    mCallBack.onResult(result);
                }
            }
        });
    }


    /**
     * Payment Callback
     */
    public interface PayCallBack {

        /**
         * payment succeeded
         */
         void onSuccess();

        /**
         * payment failed or was cancelled
         * @param status status
         * @param msg desc
         */
         void onFailed(int status, String msg);

        /**
         * user cancel
         */
         void onCancel();

        /**
         * callback get user token
         * @param token user token
         */
        void onToken(String token);

        /**
         * callback start activity
         * @param intent intent
         * @param code code
         */
        void onActivityResult(Intent intent, int code);

        /**
         * third party pay result: success cancel failed
         * @param result third party result
         */
        void onResult(ThirdPayResult result);
    }

}
