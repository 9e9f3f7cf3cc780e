/*
 * Passes a service's OFFLINE, CONNECTING or ONLINE state changes to the
 * NotificationServiceProvider component that ComponentLoader resolves when the singleton is
 * created. The facade keeps no state, so with no provider each change is discarded and the last
 * state is not remembered.
 */
package com.didichuxing.driver.sdk.app;

import android.app.Service;

public final class NotificationServiceFacade implements NotificationServiceProvider {

    private NotificationServiceFacade() {
        this.delegate = com.didichuxing.foundation.registry.ComponentLoader.load(NotificationServiceProvider.class).get();
    }

    public static final NotificationServiceFacade getInstance() {
        return NotificationServiceFacade.SingletonHolder.instance;
    }

    private static final class SingletonHolder {
        static final NotificationServiceFacade instance = new NotificationServiceFacade();
    }

    private final NotificationServiceProvider delegate;

    @Override
    public final void onServiceStateChanged(final Service service, final State state) {
        if (delegate != null) {
            delegate.onServiceStateChanged(service, state);
        }
    }
}
