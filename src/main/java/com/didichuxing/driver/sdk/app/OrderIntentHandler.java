/*
 * Contract for letting a component act on an intent that concerns a given order.
 */
package com.didichuxing.driver.sdk.app;

import android.content.Intent;

import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;

public interface OrderIntentHandler {

    void handleOrderIntent(final NOrderInfo orderInfo, final Intent intent);
}
