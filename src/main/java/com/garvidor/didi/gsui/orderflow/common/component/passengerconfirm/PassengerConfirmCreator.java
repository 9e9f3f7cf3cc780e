package com.garvidor.didi.gsui.orderflow.common.component.passengerconfirm;

import android.content.Context;
import android.view.ViewGroup;

import com.didichuxing.driver.sdk.mvp.ComponentFactory;
import com.didichuxing.driver.sdk.mvp.IPresenter;
import com.didichuxing.driver.sdk.mvp.IView;

/**
 * 创建乘客信息组件的 View 和 Presenter
 */
public class PassengerConfirmCreator extends ComponentFactory {

    @Override
    protected IView onCreateView(Context context, ViewGroup parent, String mvpGroup) {
        return null == context ? null : new PassengerConfirmView(context);
    }

    @Override
    protected IPresenter onCreatePresenter(Context context, String mvpGroup) {
        return null == context ? null : new PassengerConfirmPresenter(context);
    }

    @Override
    protected void onBind(IView view, IPresenter presenter) {
    }
}
