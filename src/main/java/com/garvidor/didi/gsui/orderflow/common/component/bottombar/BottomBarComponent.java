/*
 * Wires the bottom slider bar into the MVP component framework. The base class asks for a
 * presenter and a view through its onCreate hooks, which hand off to factory methods that
 * subclasses can override. Binding then routes a click on the view's slide-full control to the
 * presenter.
 */
package com.garvidor.didi.gsui.orderflow.common.component.bottombar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.didichuxing.driver.sdk.mvp.BaseComponent;
import com.didichuxing.driver.sdk.mvp.IPresenter;
import com.didichuxing.driver.sdk.mvp.IView;
import com.garvidor.didi.gsui.orderflow.common.component.bottombar.presenter.BottomBarPresenter;
import com.garvidor.didi.gsui.orderflow.common.component.bottombar.view.BottomBarMvpView;
import com.garvidor.didi.gsui.orderflow.common.component.bottombar.view.BottomBarView;

/**
 * 描述：底部工具条
 */
public class BottomBarComponent extends BaseComponent {

    @Override
    protected IPresenter onCreatePresenter(Context context, String extraInfo) {
        return createPresenter(context, extraInfo);
    }

    @Override
    protected void bindViewPresenter(IView view, IPresenter presenter) {
        // Casts the generic pair to the bar types, so the base class must pass the objects built
        // by createView and createPresenter, or a ClassCastException follows.
        bindViewPresenter((BottomBarMvpView) view, (BottomBarPresenter) presenter);
    }

    @Override
    protected IView onCreateView(Context context, ViewGroup parent, String extraInfo) {
        return createView(context, parent, extraInfo);
    }

    protected void bindViewPresenter(final BottomBarMvpView view, final BottomBarPresenter presenter) {
        // If either side is null, nothing is bound and the slide-full control keeps no listener.
        if (view != null && presenter != null) {
            view.setSlideFullListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.dispatchSlideFull();
                }
            });
        }
    }

    protected BottomBarMvpView createView(Context context, ViewGroup parent, String extraInfo) {
        return new BottomBarView(context, parent, extraInfo);
    }

    protected BottomBarPresenter createPresenter(Context context, String extraInfo) {
        // extraInfo is not passed on; only the context reaches the presenter.
        return new BottomBarPresenter(context);
    }
}
