/*
 * Route calculator for the play-order scene that only passes the adapter up to NavRouteCalculator.
 */
package com.didi.nav.sdk.driver.scene.playorder;

import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.driver.order.route.NavRouteCalculator;

public class PlayOrderBusiness extends NavRouteCalculator {

    /**
     * constructor
     *
     * @param adapter adapter
     */
    public PlayOrderBusiness(NavigationAdapter adapter) {
        super(adapter);
    }

}
