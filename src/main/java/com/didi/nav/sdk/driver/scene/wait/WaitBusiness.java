/*
 * Route calculator for the wait scene that only passes the adapter up to NavRouteCalculator.
 */
package com.didi.nav.sdk.driver.scene.wait;

import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.driver.order.route.NavRouteCalculator;

public class WaitBusiness extends NavRouteCalculator {


    /**
     * constructor
     *
     * @param adapter adapter
     */
    public WaitBusiness(NavigationAdapter adapter) {
        super(adapter);
    }

}
