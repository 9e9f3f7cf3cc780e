package com.didi.payment.paymethod.open;

import com.didi.payment.paymethod.impl.SignApiImpl;

/**
 * Entry of the pay-method module: signing, cancelling and querying a withhold agreement.
 */
public class PayMethodApi {

    private static final ISignApi SIGN_API = new SignApiImpl();

    public static ISignApi getInstance() {
        return SIGN_API;
    }
}
