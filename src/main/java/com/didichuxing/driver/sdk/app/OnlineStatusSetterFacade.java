/*
 * Singleton pass-through that hands the online reason and start-off intervene data to the
 * OnlineStatusSetter component that ComponentLoader resolves once. The facade imposes no order
 * between the two calls. With no component registered, both are dropped without notice.
 */
package com.didichuxing.driver.sdk.app;

import com.didichuxing.driver.homepage.model.NSetOnlineStatusResponse;

public final class OnlineStatusSetterFacade implements OnlineStatusSetter {

    private OnlineStatusSetterFacade() {
        this.delegate = com.didichuxing.foundation.registry.ComponentLoader.load(OnlineStatusSetter.class).get();
    }

    public static final OnlineStatusSetterFacade getInstance() {
        return OnlineStatusSetterFacade.SingletonHolder.instance;
    }

    private static final class SingletonHolder {
        static final OnlineStatusSetterFacade instance = new OnlineStatusSetterFacade();
    }

    private final OnlineStatusSetter delegate;

    @Override
    public final void setOnlineReason(final String reason) {
        if (delegate != null) {
            delegate.setOnlineReason(reason);
        }
    }

    @Override
    public final void applyInterveneData(final NSetOnlineStatusResponse.StartOffInterveneData data) {
        if (delegate != null) {
            delegate.applyInterveneData(data);
        }
    }
}
