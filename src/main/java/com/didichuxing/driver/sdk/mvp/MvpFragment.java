package com.didichuxing.driver.sdk.mvp;

/**
 * 带 PresenterGroup 的页面 Fragment, 生命周期见 BaseMvpFragment
 */
public abstract class MvpFragment extends BaseMvpFragment {
}
