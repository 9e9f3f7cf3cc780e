/*
 * Declares the wait page contract: the view operations the wait presenter calls, and a route-view
 * listener that re-declares the two margin callbacks the view sends to the presenter.
 */
package com.didi.nav.sdk.driver.presenter.wait;

import com.didi.nav.sdk.driver.order.route.RouteContract;

public interface ProspectContract {

    interface ProspectWaitView {

        /**
         * 停止导航
         */
        void stopNavigation();

        /**
         * 设置缩放按钮的可操作性
         *
         * @param isEnabled true:enable,false:disable
         */
        void setZoomButtonEnabled(boolean isEnabled);

        void showMsgView();

        void hideMsgView();
    }

    interface PassengerMarginListener extends RouteContract.RouteViewListener {

        @Override
        void onSwitchRoute(int offset);

        @Override
        void onSwitchMode(int offset);
    }

}
