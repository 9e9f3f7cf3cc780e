package com.didichuxing.driver.sdk.mvp;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 创建一对 View 和 Presenter 并绑定
 */
public abstract class MvpDelegate {

    protected IView view;
    protected IPresenter presenter;

    @SuppressWarnings("unchecked")
    public void init(Context context, ViewGroup parent, String mvpGroup) {
        presenter = createPresenter(context, mvpGroup);
        view = createView(context, parent, mvpGroup);
        if (presenter != null) {
            presenter.setView(view);
        }
        bind(view, presenter);
    }

    public IView getView() {
        return view;
    }

    public IPresenter getPresenter() {
        return presenter;
    }

    protected abstract IView createView(Context context, ViewGroup parent, String mvpGroup);

    protected abstract IPresenter createPresenter(Context context, String mvpGroup);

    protected abstract void bind(IView view, IPresenter presenter);
}
