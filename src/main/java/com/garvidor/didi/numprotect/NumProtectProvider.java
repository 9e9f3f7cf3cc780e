/*
 * Implements the number-protection interface by passing each call to PhoneProtectHelper. The cache
 * flag picks between a cached bind and a direct driver-and-caller bind, the default bind goes
 * through prepareBindDriver, and release unbinds by order id.
 */
package com.garvidor.didi.numprotect;

import android.content.Context;

import com.didichuxing.driver.sdk.app.NumberProtector;
import com.didichuxing.foundation.registry.annotation.AutoRegister;
import com.garvidor.didi.model.NumProtectParams;
import com.garvidor.didi.util.PhoneProtectHelper;

/**
 * 通话保护
 */
@AutoRegister
public class NumProtectProvider implements NumberProtector {

    @Override
    public void bindProtection(Context context, NumProtectParams params, boolean cache) {
        if (cache) {
            PhoneProtectHelper.bindWithCache(context, params);
        } else {
            PhoneProtectHelper.bindDriverAndCaller(context, params);
        }
    }

    /**
     * 绑定保护， 使用默认的号码
     */
    @Override
    public void bindProtectionDefault(Context context, NumProtectParams params) {
        // Binding with the default number calls prepareBindDriver and no other bind method.
        PhoneProtectHelper.prepareBindDriver(context, params);
    }

    @Override
    public void releaseNumber(String orderId) {
        PhoneProtectHelper.unbindPhone(orderId);
    }

}
