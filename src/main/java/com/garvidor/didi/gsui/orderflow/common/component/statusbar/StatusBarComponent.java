/*
 * Builds the status bar component for the base component framework. It creates a StatusBarView and
 * a StatusBarPresenter, then wires the view's message-box click to the presenter. The framework
 * hooks delegate to protected factory and binding methods, so a subclass can override those
 * instead of the hooks. Creation yields null when no Context is given, and binding skips the
 * wiring when either side is null.
 */
package com.garvidor.didi.gsui.orderflow.common.component.statusbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.didichuxing.driver.sdk.mvp.BaseComponent;
import com.didichuxing.driver.sdk.mvp.IPresenter;
import com.didichuxing.driver.sdk.mvp.IView;
import com.garvidor.didi.gsui.orderflow.common.component.statusbar.presenter.StatusBarPresenter;
import com.garvidor.didi.gsui.orderflow.common.component.statusbar.view.StatusBarView;

public class StatusBarComponent extends BaseComponent {

    @Override
    protected IPresenter onCreatePresenter(Context context, String args) {
        return createPresenter(context, args);
    }

    @Override
    protected void onBindViewWithPresenter(IView view, IPresenter presenter) {
        // The casts assume the view and presenter came from createView and createPresenter; a
        // subclass that returns other types would throw ClassCastException here.
        bindPresenter((StatusBarView) view, (StatusBarPresenter) presenter);
    }

    @Override
    protected IView onCreateView(Context context, ViewGroup in, String args) {
        return createView(context, in, args);
    }

    protected void bindPresenter(StatusBarView view, final StatusBarPresenter presenter) {
        if (view == null || presenter == null) {
            return;
        }

        view.setMsgBoxLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onMsgBoxClick();
            }
        });
    }

    protected StatusBarView createView(Context context, ViewGroup in, String args) {
        if (context == null) {
            return null;
        }
        return new StatusBarView(context, in, args);
    }

    protected StatusBarPresenter createPresenter(Context context, String args) {
        if (context == null) {
            return null;
        }
        // args is not forwarded; the presenter is built from the Context alone.
        return new StatusBarPresenter(context);
    }

}
