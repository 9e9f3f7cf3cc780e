/*
 * Hands out home, settings and help navigation intents and a support check by delegating to the
 * IntentProvider that ComponentLoader resolves once, when getInstance first runs. With no
 * component, the intents come back null, so callers must null-check before startActivity.
 */
package com.didichuxing.driver.sdk.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class IntentProviderFacade implements IntentProvider {

    private IntentProviderFacade() {
        this.delegate = com.didichuxing.foundation.registry.ComponentLoader.load(IntentProvider.class).get();
    }

    public static final IntentProviderFacade getInstance() {
        return IntentProviderFacade.SingletonHolder.instance;
    }

    private static final class SingletonHolder {
        static final IntentProviderFacade instance = new IntentProviderFacade();
    }

    private final IntentProvider delegate;

    @Override
    public final Intent getHomeIntent(final Context context) {
        return delegate != null ? delegate.getHomeIntent(context) : null;
    }

    @Override
    public final Intent getSettingsIntent(final Context context) {
        return delegate != null ? delegate.getSettingsIntent(context) : null;
    }

    @Override
    public final Intent getHelpIntent(final Context context) {
        return delegate != null ? delegate.getHelpIntent(context) : null;
    }

    @Override
    public final boolean isSupported(final Activity context) {
        // With no delegate this returns false, so a missing provider reads as an unsupported
        // activity rather than an error.
        return delegate != null ? delegate.isSupported(context) : false;
    }
}
