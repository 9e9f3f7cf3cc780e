/*
 * Builds navigation intents for a module's main, detail and list pages, and opens the home page,
 * each by delegating to the RouteIntentProvider that ComponentLoader resolves once when the
 * singleton is created. With no provider, the Intent getters return null, so callers must check
 * before starting an activity, and openHome does nothing. The data, extra and type strings are
 * forwarded untouched, so their format is up to the provider.
 */
package com.didichuxing.driver.sdk.app;

import android.content.Context;
import android.content.Intent;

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
    public final Intent getMainIntent(final Context context) {
        return delegate != null ? delegate.getMainIntent(context) : null;
    }

    @Override
    public final Intent getDetailIntent(final Context context, final String data) {
        return delegate != null ? delegate.getDetailIntent(context, data) : null;
    }

    @Override
    public final Intent getDetailIntentWithExtra(final Context context, final String data, final String extra) {
        return delegate != null ? delegate.getDetailIntentWithExtra(context, data, extra) : null;
    }

    @Override
    public final Intent getListIntent(final Context context, final String type) {
        return delegate != null ? delegate.getListIntent(context, type) : null;
    }

    @Override
    public final void openHome(final Context context) {
        if (delegate != null) {
            delegate.openHome(context);
        }
    }
}
