/*
 * Supplies the base manager with its web and travel routers. Both are given the same static
 * intentModifier.
 */
package com.didi.pay.router;

import android.content.Intent;

import com.didi.payment.base.router.impl.BaseRouterManager;
import com.didi.payment.base.router.impl.PayRouter;

public class PayRouterManager extends BaseRouterManager {

    private static PayRouterManager.IntentModifier intentModifier;

    @Override
    protected PayRouter createWebRouter() {
        return new WebRouter(intentModifier);
    }

    @Override
    protected PayRouter createTravelRouter() {
        return new HummerTravelRouter(intentModifier);
    }

    /**
     * Lets a caller rewrite or replace a launch intent given its request code. WebRouter starts
     * nothing when this returns null.
     */
    public interface IntentModifier {
        Intent modifyIntent(Intent intent, int reqCode);
    }
}
