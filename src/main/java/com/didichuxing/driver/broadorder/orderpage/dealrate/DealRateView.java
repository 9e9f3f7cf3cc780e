package com.didichuxing.driver.broadorder.orderpage.dealrate;

import com.didichuxing.driver.sdk.mvp.MvpView;

/**
 * 成交率展示View接口
 */
public interface DealRateView extends MvpView {

    /**
     * 展示loading
     */
    void showLoading();

    /**
     * 隐藏loading
     */
    void hideLoading();

    /**
     * 错误展示
     */
    void showError();

}
