package com.didi.unifylogin.base.view.contract;

/**
 * 验证&登录逻辑view接口
 *
 */
public interface FullLoginView extends LoginBaseView {
}
