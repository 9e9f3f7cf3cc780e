/*
 * Builds the serial-order close bar for the component framework. The base class's create hooks
 * hand off to overridable factories, and binding gives the presenter to the view so its close
 * button can cancel the order.
 */
package com.garvidor.didi.gsui.orderflow.common.component.serialcancel;

import android.content.Context;
import android.view.ViewGroup;

import com.didichuxing.driver.sdk.mvp.BaseComponent;
import com.didichuxing.driver.sdk.mvp.IPresenter;
import com.didichuxing.driver.sdk.mvp.IView;
import com.garvidor.didi.gsui.orderflow.common.component.serialcancel.presenter.SerialCancelPresenter;
import com.garvidor.didi.gsui.orderflow.common.component.serialcancel.view.SerialCancelView;
import com.garvidor.didi.gsui.orderflow.common.component.serialcancel.view.SerialCancelViewImpl;

public class SerialCancelComponent extends BaseComponent {

    @Override
    protected IPresenter onCreatePresenter(Context context, String extraInfo) {
        return createPresenter(context, extraInfo);
    }

    @Override
    protected void bindViewPresenter(IView view, IPresenter presenter) {
        // Casts to the serial-cancel types, so the base class must pass the objects built by this
        // component's factories.
        bindViewPresenter((SerialCancelView) view, (SerialCancelPresenter) presenter);
    }

    @Override
    protected IView onCreateView(Context context, ViewGroup parent, String extraInfo) {
        return createView(context, parent, extraInfo);
    }

    protected void bindViewPresenter(SerialCancelView view, SerialCancelPresenter presenter) {
        // Binding only goes one way here: the view holds the presenter so clicks reach
        // cancelOrder.
        view.setPresenter(presenter);
    }

    protected SerialCancelView createView(Context context, ViewGroup parent, String extraInfo) {
        // Both factories ignore extraInfo.
        return new SerialCancelViewImpl(context, parent);
    }

    protected SerialCancelPresenter createPresenter(Context context, String extraInfo) {
        return new SerialCancelPresenter(context);
    }
}
