package com.didichuxing.driver.sdk.app;

/**
 * Singleton facade for StringInfoProvider. Every getter returns null when no delegate exists.
 */
public final class StringInfoFacade implements StringInfoProvider {

    private StringInfoFacade() {
        this.delegate = (StringInfoProvider) com.didichuxing.foundation.registry.ComponentLoader.load(StringInfoProvider.class).get();
    }

    public static final StringInfoFacade getInstance() {
        return StringInfoFacade.SingletonHolder.instance;
    }

    private static final class SingletonHolder {
        static final StringInfoFacade instance = new StringInfoFacade();
    }

    private final StringInfoProvider delegate;

    @Override
    public final String getAppVersion() {
        // Null means either no provider or no value from the provider.
        return delegate != null ? (String) delegate.getAppVersion() : null;
    }

    @Override
    public final String getAppChannel() {
        return delegate != null ? (String) delegate.getAppChannel() : null;
    }

    @Override
    public final String getAppId() {
        return delegate != null ? (String) delegate.getAppId() : null;
    }

    @Override
    public final String getDeviceToken() {
        return delegate != null ? (String) delegate.getDeviceToken() : null;
    }

    @Override
    public final String getCityCode() {
        return delegate != null ? (String) delegate.getCityCode() : null;
    }

    @Override
    public final String getProductLine() {
        return delegate != null ? (String) delegate.getProductLine() : null;
    }
}
