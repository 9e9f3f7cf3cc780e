/*
 * Route host for the play-order scene, typed to PlayOrderView; its setListener override only
 * forwards to BaseRouteHost, and it builds no widget of its own.
 */
package com.didi.nav.sdk.driver.scene.playorder;

import com.didi.nav.sdk.host.NavContext;
import com.didi.nav.sdk.driver.order.route.BaseRouteHost;
import com.didi.nav.sdk.driver.order.route.RouteContract;

public class PlayOrderDelegate extends BaseRouteHost<PlayOrderView> {

    /**
     * constructor
     *
     * @param context NavContext
     */
    public PlayOrderDelegate(NavContext context) {
        super(context);
    }

    @Override
    public void setListener(RouteContract.RouteViewListener listener) {
        super.setListener(listener);
    }

}
