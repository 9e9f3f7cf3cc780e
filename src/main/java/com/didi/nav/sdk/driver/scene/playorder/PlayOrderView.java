/*
 * Marker interface: a route view listener with nothing added.
 */
package com.didi.nav.sdk.driver.scene.playorder;

import com.didi.nav.sdk.driver.order.route.RouteContract;

public interface PlayOrderView extends RouteContract.RouteViewListener {
}
