/*
 * Singleton that routes order-related intents to the OrderIntentHandler component ComponentLoader
 * resolves on the first getInstance call. Neither argument is checked here; both reach the
 * delegate unchanged, and with no delegate the intent is ignored without notice.
 */
package com.didichuxing.driver.sdk.app;

import android.content.Intent;

import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;

public final class OrderIntentHandlerFacade implements OrderIntentHandler {

    private OrderIntentHandlerFacade() {
        this.delegate = com.didichuxing.foundation.registry.ComponentLoader.load(OrderIntentHandler.class).get();
    }

    public static final OrderIntentHandlerFacade getInstance() {
        return OrderIntentHandlerFacade.SingletonHolder.instance;
    }

    private static final class SingletonHolder {
        static final OrderIntentHandlerFacade instance = new OrderIntentHandlerFacade();
    }

    private final OrderIntentHandler delegate;

    @Override
    public final void handleOrderIntent(final NOrderInfo orderInfo, final Intent intent) {
        if (delegate != null) {
            delegate.handleOrderIntent(orderInfo, intent);
        }
    }
}
