/*
 * Contract for the serial-cancel bar view: it takes its presenter, reports closing through
 * CloseListener, and can schedule its own close.
 */
package com.garvidor.didi.gsui.orderflow.common.component.serialcancel.view;

import com.didichuxing.driver.sdk.mvp.IView;
import com.garvidor.didi.gsui.orderflow.common.component.serialcancel.presenter.SerialCancelPresenter;

public interface SerialCancelView extends IView {

    public interface CloseListener {

        void onClose();
    }

    public void setPresenter(SerialCancelPresenter presenter);

    public void setCloseListener(CloseListener listener);

    public void scheduleAutoClose();
}
