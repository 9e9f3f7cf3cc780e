/*
 * Contract for binding number protection from NumProtectParams, either with an explicit rebuild
 * flag or by a default path, and for releasing protection on a given phone number.
 */
package com.didichuxing.driver.sdk.app;

import android.content.Context;

import com.garvidor.didi.model.NumProtectParams;

public interface NumberProtector {

    /**
     * 绑定号码保护
     *
     * @param params NumProtectParams
     */
    void bindProtection(Context context, NumProtectParams params, boolean rebuild);

    /**
     * 绑定保护
     *
     * @param params params
     */
    void bindProtectionDefault(Context context, NumProtectParams params);

    /**
     * 解除号码保护
     */
    void releaseNumber(String phone);
}
