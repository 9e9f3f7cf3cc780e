package com.didichuxing.driver.sdk.mvp;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 创建一对 View 和 Presenter 并绑定
 */
public abstract class BaseMvpHelper<V extends IView, P extends IPresenter> {

    protected V view;
    protected P presenter;

    @SuppressWarnings("unchecked")
    public void init(Context context, ViewGroup parent, String tag) {
        presenter = createPresenter(context, tag);
        view = createView(context, parent, tag);
        if (presenter != null) {
            presenter.setView(view);
        }
        bindViewAndPresenter(view, presenter);
    }

    public V getView() {
        return view;
    }

    public P getPresenter() {
        return presenter;
    }

    protected abstract V createView(Context context, ViewGroup parent, String tag);

    protected abstract P createPresenter(Context context, String tag);

    protected abstract void bindViewAndPresenter(V view, P presenter);
}
