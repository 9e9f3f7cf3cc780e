package com.didichuxing.driver.sdk.app;

import android.content.Context;

import com.garvidor.didi.model.NumProtectParams;

/**
 * Singleton facade for NumberProtector. Binding and release calls are ignored if no delegate
 * exists.
 */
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
    public final void bindProtection(final Context arg0, final NumProtectParams arg1, final boolean arg2) {
        if (delegate != null) {
            delegate.bindProtection(arg0, arg1, arg2);
        }
    }

    @Override
    public final void bindProtectionDefault(final Context arg0, final NumProtectParams arg1) {
        if (delegate != null) {
            delegate.bindProtectionDefault(arg0, arg1);
        }
    }

    @Override
    public final void releaseNumber(final String arg0) {
        if (delegate != null) {
            delegate.releaseNumber(arg0);
        }
    }
}
