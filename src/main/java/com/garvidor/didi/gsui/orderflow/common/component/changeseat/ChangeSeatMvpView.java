/*
 * Marker contract for the change-seat view, adding nothing beyond IView.
 */
package com.garvidor.didi.gsui.orderflow.common.component.changeseat;

import com.didichuxing.driver.sdk.mvp.IView;

public interface ChangeSeatMvpView extends IView {

}
