package com.didi.nav.sdk.driver.carpool.wait;

import com.didi.nav.sdk.driver.order.route.RouteContract;
import com.didichuxing.map.maprouter.sdk.base.RoutePoint;

import java.util.List;

/**
 * Contracts between the carpool waiting presenter and its host.
 */
public interface CarpoolWaitContract {

    interface CarpoolWaitView extends RouteContract.RouteViewListener {

        void resetRoute();

        void onMapIdle();

        /**
         * The widget's action button: the route is reset.
         */
        default void onActionClick() {
            resetRoute();
        }

        /**
         * The zoom button frames the route again, as when the map comes to rest.
         */
        default void onZoomClick() {
            onMapIdle();
        }
    }

    interface CarpoolWaitOperator {

        void stopNavigation();

        void setZoomButtonEnabled(boolean enabled);

        void showMsgView();

        void hideMsgView();

        /**
         * Current passenger points; the presenter's provider may return null.
         */
        List<RoutePoint> getPassengers();
    }
}
