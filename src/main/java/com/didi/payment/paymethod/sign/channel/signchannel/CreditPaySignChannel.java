/*
 * Starts CreditPayActivity from the caller's fragment with the credit-pay parameter, then waits
 * for the host to forward the activity's result code.
 */
package com.didi.payment.paymethod.sign.channel.signchannel;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.didi.payment.paymethod.creditpay.activity.CreditPayActivity;
import com.didi.payment.paymethod.open.callback.SignCallback;
import com.didi.payment.paymethod.open.param.SignParam;
import com.didi.payment.paymethod.sign.channel.SignChannel;

public class CreditPaySignChannel extends BaseSignChannel implements SignChannel {

    public CreditPaySignChannel(Context context) {
        super(context);
        channelType = 161;
    }

    @Override
    public void startSign(Fragment fragment, SignParam params, SignCallback callback) {
        this.callback = callback;
        CreditPayActivity.start(fragment, params.creditPayParam );
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onActivityResult(int resultCode) {
        // RESULT_OK ends with complete, which dismisses the caller's UI and queries the server for
        // channel 161. Any other code reports -2 with an empty message.
        if (resultCode == Activity.RESULT_OK) {
            complete();
        } else {
            finishWithMessage(-2, "");
        }
    }


}
