package com.didi.universal.pay.sdk.method.balance;

import android.content.Context;

import com.didi.universal.pay.sdk.method.change.ChangePayMethod;

/**
 * 余额支付
 */
public class BalanceMethod extends ChangePayMethod {

    public BalanceMethod(Context context) {
        super(context);
    }

    @Override
    public int getChannelId() {
        // Overrides the channel id of 180 inherited from ChangePayMethod; the password-verify flow
        // of pay() is reused unchanged.
        return 126;
    }
}
