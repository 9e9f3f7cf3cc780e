/*
 * Shared base for the sign channels: it holds the caller's callback and one SignManager per
 * instance, and offers two ways to finish. finishWithMessage only passes a code and message to the
 * callback's onResult. complete, finishWithCode and finishWithCallback dismiss the callback's UI
 * and then ask the server, through querySign, for the sign state of the current channelType.
 */
package com.didi.payment.paymethod.sign.channel.signchannel;

import android.content.Context;

import com.didi.payment.paymethod.open.callback.SignCallback;
import com.didi.payment.paymethod.open.callback.SignResultCallback;
import com.didi.payment.paymethod.sign.channel.SignChannel;
import com.didi.payment.paymethod.sign.channel.SignManager;

public abstract class BaseSignChannel implements SignChannel {

    /**
     * Static, so there is one value for the whole process. Each subclass constructor overwrites
     * it, and querySign and cancelSign read it.
     */
    protected static int channelType;
    protected Context context;
    /**
     * Subclasses set this in startSign. When it is null, notifications are skipped but querySign
     * still runs.
     */
    protected SignCallback callback;
    protected SignManager signManager;

    public BaseSignChannel(Context context) {
        this.context = context;
        this.signManager = new SignManager(context);
    }

    protected void complete() {
        finishWithCode(0);
    }

    protected void finishWithCode(int code) {
        finishWithCallback(code, "");
    }

    protected void finishWithMessage(int code, String message) {
        notifyResult(code, message, null);
    }

    protected void finishWithCallback(int code, String message) {
        if (callback != null) {
            callback.onDismiss();
        }
        // The same callback is handed to SignManager as the receiver of the query result, so
        // onDismiss comes first and the server's answer arrives later.
        querySign(code, message, callback);
    }

    /**
     * The third argument is passed through untouched; AlipaySignChannel uses it to carry a JSON
     * payload.
     */
    protected void notifyResult(int code, String message, String paymentType) {
        if (callback != null) {
            callback.onResult(code, message, paymentType);
        }
    }

    @Override
    public void cancel() {
        signManager.cancel();
    }

    @Override
    public void querySign(int code, String message, SignResultCallback callback) {
        signManager.querySign(channelType, code, message, callback);
    }

    @Override
    public void cancelSign(int code, String message, SignResultCallback callback) {
        signManager.cancelSign(channelType, code, message, callback);
    }
}
