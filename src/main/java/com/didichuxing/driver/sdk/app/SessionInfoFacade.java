package com.didichuxing.driver.sdk.app;

/**
 * Lazy singleton facade over SessionInfo. When no delegate is found, strings come back null,
 * booleans false and the login time 0.
 */
public final class SessionInfoFacade implements SessionInfo {

    private SessionInfoFacade() {
        // The lookup runs once inside the holder's class init. A missing implementation stays
        // missing for the life of the process.
        this.delegate = (SessionInfo) com.didichuxing.foundation.registry.ComponentLoader.load(SessionInfo.class).get();
    }

    public static final SessionInfoFacade getInstance() {
        return SessionInfoFacade.SingletonHolder.instance;
    }

    private static final class SingletonHolder {
        static final SessionInfoFacade instance = new SessionInfoFacade();
    }

    private final SessionInfo delegate;

    @Override
    public final boolean isLoggedIn() {
        // With no delegate this reports logged out, so callers gating on login are blocked rather
        // than failing.
        return delegate != null ? (boolean) delegate.isLoggedIn() : false;
    }

    @Override
    public final String getUserId() {
        return delegate != null ? (String) delegate.getUserId() : null;
    }

    @Override
    public final String getPhoneNumber() {
        return delegate != null ? (String) delegate.getPhoneNumber() : null;
    }

    @Override
    public final String getAvatarUrl() {
        return delegate != null ? (String) delegate.getAvatarUrl() : null;
    }

    @Override
    public final String getNickName() {
        return delegate != null ? (String) delegate.getNickName() : null;
    }

    @Override
    public final long getLoginTime() {
        // 0 means either no delegate or a provider returning 0. Callers cannot tell these apart.
        return delegate != null ? (long) delegate.getLoginTime() : 0l;
    }

    @Override
    public final String getAccessToken() {
        // Null here can mean no session provider, not only an empty token.
        return delegate != null ? (String) delegate.getAccessToken() : null;
    }

    @Override
    public final String getRefreshToken() {
        return delegate != null ? (String) delegate.getRefreshToken() : null;
    }

    @Override
    public final String getOrderId() {
        return delegate != null ? (String) delegate.getOrderId() : null;
    }

    @Override
    public final TrackingSnapshot getTrackingSnapshot() {
        return delegate != null ? (TrackingSnapshot) delegate.getTrackingSnapshot() : null;
    }

    @Override
    public final String getCarNumber() {
        return delegate != null ? (String) delegate.getCarNumber() : null;
    }

    @Override
    public final void setToken(final String arg0) {
        // Without a delegate the token is silently dropped. Nothing is stored locally.
        if (delegate != null) {
            delegate.setToken(arg0);
        }
    }

    @Override
    public final boolean isVerified() {
        return delegate != null ? (boolean) delegate.isVerified() : false;
    }

    @Override
    public final String getCompanyName() {
        return delegate != null ? (String) delegate.getCompanyName() : null;
    }
}
