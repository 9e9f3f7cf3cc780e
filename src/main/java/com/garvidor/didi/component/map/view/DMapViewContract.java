/*
 * Marks the map view as an IView without adding any methods.
 */
package com.garvidor.didi.component.map.view;

import com.didichuxing.driver.sdk.mvp.IView;

public interface DMapViewContract extends IView {
}
