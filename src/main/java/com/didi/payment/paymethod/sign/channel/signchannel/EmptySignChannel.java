/*
 * Implements SignChannel with every method empty. startSign, cancel and the two queries open
 * nothing, contact no server and never call the callback they are given, so a caller using this
 * channel gets no result.
 */
package com.didi.payment.paymethod.sign.channel.signchannel;

import androidx.fragment.app.Fragment;

import com.didi.payment.paymethod.open.callback.SignCallback;
import com.didi.payment.paymethod.open.callback.SignResultCallback;
import com.didi.payment.paymethod.open.param.SignParam;
import com.didi.payment.paymethod.sign.channel.SignChannel;

public class EmptySignChannel implements SignChannel{

    @Override
    public void onActivityResult(int resultCode) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void startSign(Fragment fragment, SignParam params, SignCallback callback) {

    }

    @Override
    public void cancel() {

    }

    @Override
    public void querySign(int code, String message, SignResultCallback callback) {

    }

    @Override
    public void cancelSign(int code, String message, SignResultCallback callback) {

    }
}
