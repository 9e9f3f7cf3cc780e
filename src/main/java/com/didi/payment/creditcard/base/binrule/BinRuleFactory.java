package com.didi.payment.creditcard.base.binrule;

import android.content.Context;

/** One BinRule per remote config name; the BIN table is the same for all of them. */
public class BinRuleFactory {
    public static BinRule create(Context context, String apolloName) {
        return new BinRule();
    }
}
