package com.didichuxing.driver.broadorder.orderpage.presenter;

/**
 * 听单页 Presenter 对页面暴露的接口
 */
public interface OrderShowPresenter {

    void handlePushMessage(Object message);

    void onCloseButtonClick();

    void closeOrderPage(boolean isNeedFinishActivity);
}
