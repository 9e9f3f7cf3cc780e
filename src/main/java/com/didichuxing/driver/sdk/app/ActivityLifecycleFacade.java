/*
 * Forwards activity and fragment lifecycle events to one ActivityLifecycleListener component that
 * ComponentLoader finds, so callers share a single process-wide object. The delegate is resolved
 * once, when getInstance first triggers initialization of the holder class. If no component is
 * registered, each lifecycle call does nothing and isReady reports false. isAppInForeground is the
 * one method that skips the delegate and asks DriverApplication directly.
 */
package com.didichuxing.driver.sdk.app;

import android.content.Context;
import android.os.Bundle;

public final class ActivityLifecycleFacade implements ActivityLifecycleListener {

    private ActivityLifecycleFacade() {
        // Loaded once and never refreshed, so a listener registered after the first getInstance
        // call is not seen.
        this.delegate = com.didichuxing.foundation.registry.ComponentLoader.load(ActivityLifecycleListener.class).get();
    }

    public static final ActivityLifecycleFacade getInstance() {
        return ActivityLifecycleFacade.SingletonHolder.instance;
    }

    private static final class SingletonHolder {
        static final ActivityLifecycleFacade instance = new ActivityLifecycleFacade();
    }

    private final ActivityLifecycleListener delegate;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        if (delegate != null) {
            delegate.onCreate(savedInstanceState);
        }
    }

    @Override
    public final void onDestroy() {
        if (delegate != null) {
            delegate.onDestroy();
        }
    }

    @Override
    public final boolean isReady() {
        return delegate != null ? delegate.isReady() : false;
    }

    /**
     * Whether an activity of the app is started, as DriverApplication counts them.
     */
    public final boolean isAppInForeground() {
        return com.didichuxing.driver.sdk.DriverApplication.getInstance().isInForeground();
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        if (delegate != null) {
            delegate.onSaveInstanceState(outState);
        }
    }

    @Override
    public final void onAttach(final Context context) {
        if (delegate != null) {
            delegate.onAttach(context);
        }
    }

    @Override
    public final void onDetach(final Context context) {
        if (delegate != null) {
            delegate.onDetach(context);
        }
    }
}
