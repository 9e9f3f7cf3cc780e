/*
 * Lazily created singleton that answers getChannel from the ChannelProvider component
 * ComponentLoader resolves at construction. With no component, getChannel returns null, so callers
 * must handle a missing channel.
 */
package com.didichuxing.driver.sdk.app;

public final class ChannelProviderFacade implements ChannelProvider {

    private ChannelProviderFacade() {
        this.delegate = com.didichuxing.foundation.registry.ComponentLoader.load(ChannelProvider.class).get();
    }

    public static final ChannelProviderFacade getInstance() {
        return ChannelProviderFacade.SingletonHolder.instance;
    }

    private static final class SingletonHolder {
        static final ChannelProviderFacade instance = new ChannelProviderFacade();
    }

    private final ChannelProvider delegate;

    @Override
    public final String getChannel() {
        return delegate != null ? delegate.getChannel() : null;
    }
}
