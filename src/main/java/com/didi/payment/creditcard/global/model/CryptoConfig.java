package com.didi.payment.creditcard.global.model;

import com.didi.payment.creditcard.base.encrypt.EncryptUtil;

/** App identity of the card sign requests and the per-request secret. */
public class CryptoConfig {
    private static final String APP_ID = "didi_global_card";

    public String getAppId() {
        return APP_ID;
    }

    /** A key made once per process for this app id. */
    public String getAppKey() {
        return KeyHolder.KEY;
    }

    /** The request secret: "appId:appKey", Base64. */
    public String buildSecret(String appId, String appKey) {
        return EncryptUtil.encrypt(appId + ":" + appKey, null);
    }

    private static class KeyHolder {
        static final String KEY = EncryptUtil.generateKey();
    }
}
