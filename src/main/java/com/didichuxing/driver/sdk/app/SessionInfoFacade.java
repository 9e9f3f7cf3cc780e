package com.didichuxing.driver.sdk.app;

/**
 * Lazy singleton facade over SessionInfo. When no delegate is found, strings come back null,
 * booleans false and the numeric driver id 0.
 */
public final class SessionInfoFacade implements SessionInfo {

    private SessionInfoFacade() {
        // The lookup runs once inside the holder's class init. A missing implementation stays
        // missing for the life of the process.
        this.delegate = com.didichuxing.foundation.registry.ComponentLoader.load(SessionInfo.class).get();
    }

    public static final SessionInfoFacade getInstance() {
        return SessionInfoFacade.SingletonHolder.instance;
    }

    private static final class SingletonHolder {
        static final SessionInfoFacade instance = new SessionInfoFacade();
    }

    private final SessionInfo delegate;

    @Override
    public final boolean isAppInForeground() {
        // With no delegate this reports background, so callers gating on the foreground are
        // blocked rather than failing.
        return delegate != null ? delegate.isAppInForeground() : false;
    }

    @Override
    public final String getDriverPhone() {
        return delegate != null ? delegate.getDriverPhone() : null;
    }

    @Override
    public final String getUserToken() {
        return delegate != null ? delegate.getUserToken() : null;
    }

    @Override
    public final String getDriverTicket() {
        return delegate != null ? delegate.getDriverTicket() : null;
    }

    @Override
    public final String getDriverIdString() {
        return delegate != null ? delegate.getDriverIdString() : null;
    }

    @Override
    public final long getDriverIdNumber() {
        // 0 means either no delegate or a provider returning 0. Callers cannot tell these apart.
        return delegate != null ? delegate.getDriverIdNumber() : 0l;
    }

    @Override
    public final String getCityId() {
        // Null here can mean no session provider, not only an empty city id.
        return delegate != null ? delegate.getCityId() : null;
    }

    @Override
    public final String getA3Token() {
        return delegate != null ? delegate.getA3Token() : null;
    }

    @Override
    public final String getCurrentOrderId() {
        return delegate != null ? delegate.getCurrentOrderId() : null;
    }

    @Override
    public final TrackingSnapshot getTrackingSnapshot() {
        return delegate != null ? delegate.getTrackingSnapshot() : null;
    }

    @Override
    public final String getMinSys() {
        return delegate != null ? delegate.getMinSys() : null;
    }

    @Override
    public final void setMinSys(final String token) {
        // Without a delegate the value is silently dropped. Nothing is stored locally.
        if (delegate != null) {
            delegate.setMinSys(token);
        }
    }

    @Override
    public final boolean isMainModuleConfigEnabled() {
        return delegate != null ? delegate.isMainModuleConfigEnabled() : false;
    }

    @Override
    public final String getChannelId() {
        return delegate != null ? delegate.getChannelId() : null;
    }
}
