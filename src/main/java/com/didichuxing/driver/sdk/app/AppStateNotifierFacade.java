/*
 * Relays foreground and background changes to the AppStateNotifier component that ComponentLoader
 * resolves once, when the singleton is first used. With no component registered, notifications are
 * dropped without notice.
 */
package com.didichuxing.driver.sdk.app;

import android.content.Context;

public final class AppStateNotifierFacade implements AppStateNotifier {

    private AppStateNotifierFacade() {
        this.delegate = com.didichuxing.foundation.registry.ComponentLoader.load(AppStateNotifier.class).get();
    }

    public static final AppStateNotifierFacade getInstance() {
        return AppStateNotifierFacade.SingletonHolder.instance;
    }

    private static final class SingletonHolder {
        static final AppStateNotifierFacade instance = new AppStateNotifierFacade();
    }

    private final AppStateNotifier delegate;

    @Override
    public final void notifyStateChanged(final Context context, final boolean foreground) {
        // Nothing is queued or stored, so a notification dropped here is not replayed later.
        if (delegate != null) {
            delegate.notifyStateChanged(context, foreground);
        }
    }
}
