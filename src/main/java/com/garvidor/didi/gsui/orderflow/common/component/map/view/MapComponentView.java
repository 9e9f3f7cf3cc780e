/*
 * Joins the MVP view contract with the map router's view contract, so one object serves both
 * roles.
 */
package com.garvidor.didi.gsui.orderflow.common.component.map.view;

import com.didichuxing.driver.sdk.mvp.IView;
import com.didichuxing.map.maprouter.sdk.base.MapRouterContract;

public interface MapComponentView extends IView, MapRouterContract.RouterView {
}
