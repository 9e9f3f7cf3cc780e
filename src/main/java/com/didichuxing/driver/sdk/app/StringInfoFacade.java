/*
 * Supplies the URLs behind each getter (API base, other, resend, API v2, fee detail page,
 * fallback) and a city code. Each value is fetched on every call from the StringInfoProvider
 * component that ComponentLoader resolves on the first getInstance call. Nothing is cached, so a
 * delegate that changes its values is seen at once. Without a provider every getter returns null,
 * getFallbackUrl included, so callers cannot count on a fallback URL being present.
 */
package com.didichuxing.driver.sdk.app;

public final class StringInfoFacade implements StringInfoProvider {

    private StringInfoFacade() {
        this.delegate = com.didichuxing.foundation.registry.ComponentLoader.load(StringInfoProvider.class).get();
    }

    public static final StringInfoFacade getInstance() {
        return StringInfoFacade.SingletonHolder.instance;
    }

    private static final class SingletonHolder {
        static final StringInfoFacade instance = new StringInfoFacade();
    }

    private final StringInfoProvider delegate;

    @Override
    public final String getApiBaseUrl() {
        return delegate != null ? delegate.getApiBaseUrl() : null;
    }

    @Override
    public final String getOtherUrl() {
        return delegate != null ? delegate.getOtherUrl() : null;
    }

    @Override
    public final String getResendUrl() {
        return delegate != null ? delegate.getResendUrl() : null;
    }

    @Override
    public final String getApiV2Url() {
        return delegate != null ? delegate.getApiV2Url() : null;
    }

    @Override
    public final String getFeeDetailH5Url() {
        return delegate != null ? delegate.getFeeDetailH5Url() : null;
    }

    @Override
    public final String getFallbackUrl() {
        return delegate != null ? delegate.getFallbackUrl() : null;
    }

    @Override
    public final String getCityCode() {
        return delegate != null ? delegate.getCityCode() : null;
    }
}
