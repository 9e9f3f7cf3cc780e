package com.didi.didipay.pay;

import android.content.Context;

import com.didi.didipay.pay.model.pay.DDPSDKPayParams;

/**
 * Process-wide state of the cashier SDK: the application context, the host's business data and
 * the login token.
 */
public class DidipayAPI {

    private static Context sAppContext;
    private static IBizParam sBizParam;
    private static String sToken;

    public static void init(Context context) {
        if (context != null) {
            sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getApplicationContext() {
        return sAppContext;
    }

    public static void setBizParam(IBizParam bizParam) {
        sBizParam = bizParam;
    }

    public static IBizParam getBizParam() {
        return sBizParam;
    }

    public static void setToken(String token) {
        sToken = token;
    }

    /**
     * The token set by the host, else the one of the current pay params.
     */
    public static String getToken() {
        if (sToken != null) {
            return sToken;
        }
        DDPSDKPayParams params = DidipayTask.getInstance().getPayParams();
        return params == null ? null : params.token;
    }
}
