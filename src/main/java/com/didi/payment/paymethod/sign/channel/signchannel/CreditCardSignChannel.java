/*
 * Opens the credit card binding flow of CreditCardOpen, domestic or global depending on which
 * parameter object SignParam carries, and turns the forwarded result code into a caller outcome.
 */
package com.didi.payment.paymethod.sign.channel.signchannel;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.didi.payment.creditcard.open.CreditCardOpen;
import com.didi.payment.paymethod.open.callback.SignCallback;
import com.didi.payment.paymethod.open.param.SignParam;
import com.didi.payment.paymethod.sign.channel.SignChannel;

public class CreditCardSignChannel extends BaseSignChannel implements SignChannel {

    public CreditCardSignChannel(Context context) {
        super(context);
        channelType = 150;
    }

    /**
     * Lets a caller pick the channel type. The assignment goes to the static field shared with
     * every other channel.
     */
    public CreditCardSignChannel(Context context, int channelType) {
        super(context);
        this.channelType = channelType;
    }

    @Override
    public void startSign(Fragment fragment, SignParam params, SignCallback callback) {
        this.callback = callback;
        // The domestic parameter wins when both are set. When neither is set, nothing opens and
        // the stored callback is never called.
        if (params.creditCardParam != null) {
            // default the card's channel id to this channel's type
            if (params.creditCardParam.channelId == 0) {
                params.creditCardParam.channelId = channelType;
            }
            CreditCardOpen.getInstance().open(fragment, params.creditCardParam, channelType);
        } else if (params.globalCreditCardParam != null) {
            CreditCardOpen.getGlobalInstance().openGlobal(fragment, channelType, params.globalCreditCardParam);
        }
    }

    @Override
    public void onActivityResult(int resultCode) {
        // Success is reported as 0 directly through onResult, without the server query that
        // complete performs. Any other result code gives -2.
        if (resultCode == Activity.RESULT_OK) {
            finishWithMessage(0, "");
        } else {
            finishWithMessage(-2, "");
        }
    }

    @Override
    public void onResume() {

    }
}
