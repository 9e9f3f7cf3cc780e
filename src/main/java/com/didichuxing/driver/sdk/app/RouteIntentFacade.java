package com.didichuxing.driver.sdk.app;

import android.content.Context;
import android.content.Intent;

/**
 * Singleton facade for RouteIntentProvider. Intent getters return null and openHome does nothing
 * when no provider is registered.
 */
public final class RouteIntentFacade implements RouteIntentProvider {

    private RouteIntentFacade() {
        this.delegate = com.didichuxing.foundation.registry.ComponentLoader.load(RouteIntentProvider.class).get();
    }

    public static final RouteIntentFacade getInstance() {
        return RouteIntentFacade.SingletonHolder.instance;
    }

    private static final class SingletonHolder {
        static final RouteIntentFacade instance = new RouteIntentFacade();
    }

    private final RouteIntentProvider delegate;

    @Override
    public final Intent getMainIntent(final Context arg0) {
        // Callers must null-check before calling startActivity.
        return delegate != null ? delegate.getMainIntent(arg0) : null;
    }

    @Override
    public final Intent getDetailIntent(final Context arg0, final String arg1) {
        return delegate != null ? delegate.getDetailIntent(arg0, arg1) : null;
    }

    @Override
    public final Intent getDetailIntentWithExtra(final Context arg0, final String arg1, final String arg2) {
        // Both string arguments are passed through unchanged, including null.
        return delegate != null ? delegate.getDetailIntentWithExtra(arg0, arg1, arg2) : null;
    }

    @Override
    public final Intent getListIntent(final Context arg0, final String arg1) {
        return delegate != null ? delegate.getListIntent(arg0, arg1) : null;
    }

    @Override
    public final void openHome(final Context arg0) {
        if (delegate != null) {
            delegate.openHome(arg0);
        }
    }
}
