package com.didichuxing.driver.sdk.mvp;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 创建一对 View 和 Presenter 并绑定
 */
public abstract class ComponentFactory {

    protected IView view;
    protected IPresenter presenter;

    @SuppressWarnings("unchecked")
    public void init(Context context, ViewGroup parent, String mvpGroup) {
        presenter = onCreatePresenter(context, mvpGroup);
        view = onCreateView(context, parent, mvpGroup);
        if (presenter != null) {
            presenter.setView(view);
        }
        onBind(view, presenter);
    }

    public IView getView() {
        return view;
    }

    public IPresenter getPresenter() {
        return presenter;
    }

    protected abstract IView onCreateView(Context context, ViewGroup parent, String mvpGroup);

    protected abstract IPresenter onCreatePresenter(Context context, String mvpGroup);

    protected abstract void onBind(IView view, IPresenter presenter);
}
