package com.didichuxing.driver.sdk.mvp;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 页面组件: 创建一对 View 和 Presenter 并绑定
 */
public abstract class MvpComponent<P extends IPresenter, V extends IView> {

    protected V view;
    protected P presenter;

    @SuppressWarnings("unchecked")
    public void init(Context context, ViewGroup parent, String tag) {
        presenter = createPresenter(context, tag);
        view = createView(context, parent, tag);
        if (presenter != null) {
            presenter.setView(view);
        }
        bindViewPresenter(view, presenter);
    }

    public V getView() {
        return view;
    }

    public P getPresenter() {
        return presenter;
    }

    protected abstract V createView(Context context, ViewGroup parent, String tag);

    protected abstract P createPresenter(Context context, String tag);

    protected abstract void bindViewPresenter(V view, P presenter);
}
