/*
 * Declares the contract of a trip page. TripView is what the presenter side asks of the page: the
 * navigation and dependency containers, and the traffic light panel's title, state, subtitle,
 * enabled and visible flags. It also covers the voice and light controllers, the message view,
 * status bar padding, a ready callback and teardown. TripViewListener carries the page's events
 * back: route selection, order, light, back and map clicks, and bottom margin changes, and it
 * answers whether voice is on. TripRouteCalculator asks for a route between two navigation points
 * through pass points and sends the result to a route event listener.
 */
package com.didi.nav.sdk.driver.order.trip;

import android.view.ViewGroup;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.nav.sdk.common.navigation.NavViewContract;
import com.didi.nav.sdk.common.navigation.RouteListener;
import com.didi.nav.sdk.common.util.TrafficHelper;
import com.didi.nav.sdk.driver.BaseView;
import com.didi.navi.outer.navigation.TrafficForPushListener;

import java.util.List;

public class TripContract {

    public interface TripViewListener {

        /**
         * In TripPresenter this receives the host's traffic listener when traffic is registered.
         */
        void onRouteSelected(TrafficForPushListener navRoute);

        void onOrderClick(int from);


        void onLightClick(int from);

        void onBottomMarginChanged(int margin);

        void onBackClick();

        void onMapClick();

        /**
         * 是否启用语音
         */
        boolean isVoiceEnabled();
    }

    public interface TripView<T> extends BaseView<T> {

        ViewGroup getNavView();

        void setLightListener(TrafficHelper.TrafficListener listener);

        /**
         * 设置标题
         */
        void setLightTitle(String title);

        /**
         * 设置路况状态
         */
        void setLightState(boolean isCongestion, int status);

        /**
         * 设置副标题
         */
        void setLightSubtitle(String subTitle);

        /**
         * 设置是否可用
         */
        void setLightEnabled(boolean b);

        /**
         * 设置是否显示
         */
        void setLightVisible(boolean b);

        ViewGroup getDependenciesView();

        NavViewContract.NavView getLightController();

        NavViewContract.NavView getVoiceController();

        /**
         * 回收
         */
        void destroy();

        /**
         * 显示消息视图
         */
        void showMsgView();

        /**
         * 恢复默认的Light view
         */
        void resetLightView();

        void registerTrafficListener();

        /**
         * The callback runs once the full navigation panel can be attached.
         */
        void setReadyCallback(com.didi.nav.sdk.common.util.ViewUtil.ReadyCallback callback);

        /**
         * Whether the host shows the status bar over the page; the light view keeps clear of it.
         */
        void setStatusBarState(boolean shown);

    }

    public interface TripRouteCalculator {
        void calculate(NaviPoi origin,
                       NaviPoi destination,
                       List<com.didi.navi.outer.route.RouteParam.PassPoint> points,
                       RouteListener.RouteEventListener listener);
    }
}
