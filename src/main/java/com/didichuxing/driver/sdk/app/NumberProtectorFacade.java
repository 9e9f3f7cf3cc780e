/*
 * Singleton that forwards number-protection binds and releases to the NumberProtector component
 * ComponentLoader resolves on first use. Each method is a guarded pass-through, so with no
 * component registered, binding and releasing do nothing.
 */
package com.didichuxing.driver.sdk.app;

import android.content.Context;

import com.garvidor.didi.model.NumProtectParams;

public final class NumberProtectorFacade implements NumberProtector {

    private NumberProtectorFacade() {
        this.delegate = com.didichuxing.foundation.registry.ComponentLoader.load(NumberProtector.class).get();
    }

    public static final NumberProtectorFacade getInstance() {
        return NumberProtectorFacade.SingletonHolder.instance;
    }

    private static final class SingletonHolder {
        static final NumberProtectorFacade instance = new NumberProtectorFacade();
    }

    private final NumberProtector delegate;

    @Override
    public final void bindProtection(final Context context, final NumProtectParams params, final boolean rebuild) {
        if (delegate != null) {
            // The rebuild flag is passed through unchanged; what it alters is up to the delegate.
            delegate.bindProtection(context, params, rebuild);
        }
    }

    @Override
    public final void bindProtectionDefault(final Context context, final NumProtectParams params) {
        if (delegate != null) {
            delegate.bindProtectionDefault(context, params);
        }
    }

    @Override
    public final void releaseNumber(final String phone) {
        // The phone number is not checked here and reaches the delegate as is, even when null.
        if (delegate != null) {
            delegate.releaseNumber(phone);
        }
    }
}
