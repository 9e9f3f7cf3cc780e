/*
 * Builds the title bar's presenter and view and links them. createPresenter and createView only
 * delegate to the overridable factories newPresenter and newView, and both factories return null
 * when the context is null. attachView then makes a click on the view's left button call the
 * presenter's goBack. A subclass can change the look by overriding newView alone.
 */
package com.garvidor.didi.gsui.orderflow.common.component.titlebar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.didichuxing.driver.sdk.mvp.BaseComponent;
import com.didichuxing.driver.sdk.mvp.IPresenter;
import com.didichuxing.driver.sdk.mvp.MvpView;
import com.garvidor.didi.gsui.orderflow.common.component.titlebar.presenter.TitleBarPresenter;
import com.garvidor.didi.gsui.orderflow.common.component.titlebar.view.GoPickTitleBarView;
import com.garvidor.didi.gsui.orderflow.common.component.titlebar.view.TitleBarView;

public class TitleBarComponent extends BaseComponent {
    @Override
    protected IPresenter createPresenter(Context context, String configInfo) {
        return newPresenter(context, configInfo);
    }

    @Override
    public void attachView(MvpView view, IPresenter presenter) {
        // The casts assume the pair came from newView and newPresenter; any other MvpView or
        // IPresenter type throws ClassCastException here.
        bindLeftClick((TitleBarView) view, (TitleBarPresenter) presenter);
    }

    @Override
    protected MvpView createView(Context context, ViewGroup parentView, String tag) {
        return newView(context, parentView, tag);
    }

    public void bindLeftClick(final TitleBarView view, final TitleBarPresenter presenter) {
        // Either side may be null when a factory got a null context, and in that case no listener
        // is set.
        if (view != null && presenter != null) {
            view.setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.goBack();
                }
            });
        }
    }

    /*
     * 为View提供默认实现,如需不同的样式,可继承此类并重写newView方法
     */

    protected TitleBarView newView(Context context, ViewGroup parentView, String tag) {
        if (context == null) {
            return null;
        }

        return new GoPickTitleBarView(context, parentView, tag);
    }

    protected TitleBarPresenter newPresenter(Context context, String configInfo) {
        if (context == null) {
            return null;
        }

        return new TitleBarPresenter(context);
    }
}
