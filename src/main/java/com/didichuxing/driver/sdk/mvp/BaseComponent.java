package com.didichuxing.driver.sdk.mvp;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 页面组件: 创建一对 View 和 Presenter 并把它们绑在一起. 子类实现下面任一组创建和绑定方法,
 * 未实现的返回 null 或什么都不做.
 */
public abstract class BaseComponent<V extends IView, P extends IPresenter> {

    protected V view;
    protected P presenter;

    @SuppressWarnings("unchecked")
    public void init(Context context, ViewGroup parent, String extraInfo) {
        presenter = createPresenter(context, extraInfo);
        if (presenter == null) {
            presenter = (P) onCreatePresenter(context, extraInfo);
        }
        view = createView(context, parent, extraInfo);
        if (view == null) {
            view = (V) onCreateView(context, parent, extraInfo);
        }
        if (view == null) {
            view = createMapView(context, parent, extraInfo);
        }
        if (presenter != null) {
            presenter.setView(view);
        }
        bindViewPresenter(view, presenter);
        onBindViewWithPresenter(view, presenter);
        if (view instanceof MvpView) {
            attachView((MvpView) view, presenter);
        }
        bindViewToPresenter(view, presenter);
        bindPresenter(view, presenter);
    }

    public V getView() {
        return view;
    }

    public P getPresenter() {
        return presenter;
    }

    protected P createPresenter(Context context, String extraInfo) {
        return null;
    }

    protected IPresenter onCreatePresenter(Context context, String extraInfo) {
        return null;
    }

    protected V createView(Context context, ViewGroup parent, String extraInfo) {
        return null;
    }

    protected IView onCreateView(Context context, ViewGroup parent, String extraInfo) {
        return null;
    }

    protected V createMapView(Context context, ViewGroup parent, String extraInfo) {
        return null;
    }

    protected void bindViewPresenter(IView view, IPresenter presenter) {
    }

    protected void onBindViewWithPresenter(IView view, IPresenter presenter) {
    }

    public void attachView(MvpView view, IPresenter presenter) {
    }

    protected void bindViewToPresenter(V view, P presenter) {
    }

    protected void bindPresenter(V view, P presenter) {
    }
}
