package com.didichuxing.driver.sdk.mvp;

/**
 * 页面组件: 创建一对 View 和 Presenter 并绑定 (BaseMvpHelper, 泛型先 Presenter 后 View)
 */
public abstract class MvpComponent<P extends IPresenter, V extends IView> extends BaseMvpHelper<V, P> {

    @Override
    protected final void bindViewAndPresenter(V view, P presenter) {
        bindViewPresenter(view, presenter);
    }

    protected abstract void bindViewPresenter(V view, P presenter);
}
