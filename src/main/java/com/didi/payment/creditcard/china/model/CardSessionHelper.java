/*
 * Generates a key through EncryptUtil on the first getSessionId call and returns that same cached
 * value afterwards. encryptWithKey forwards its two arguments to EncryptUtil.encrypt, and
 * getPlaceholder returns an empty string.
 */
package com.didi.payment.creditcard.china.model;

import android.text.TextUtils;

import com.didi.payment.creditcard.base.encrypt.EncryptUtil;

/**
 * 会话管理
 */
public class CardSessionHelper {
    private String cachedSessionId;

    public String getSessionId() {
        if (TextUtils.isEmpty(cachedSessionId)) {
            cachedSessionId = EncryptUtil.generateKey();
        }
        return cachedSessionId;
    }

    public String encryptWithKey(String first, String second) {
        return EncryptUtil.encrypt(first, second);
    }

    public String getPlaceholder() {
        return "";
    }
}
