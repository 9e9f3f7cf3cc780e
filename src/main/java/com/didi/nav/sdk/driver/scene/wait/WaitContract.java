package com.didi.nav.sdk.driver.scene.wait;

import com.didi.nav.sdk.driver.order.route.RouteContract;
import com.didichuxing.map.maprouter.sdk.base.RoutePoint;

import java.util.List;

/**
 * Contract between the wait presenter and its widget host.
 */
public interface WaitContract {

    /**
     * wait model event listener
     */
    interface WaitOrderView extends RouteContract.RouteViewListener {

        /**
         * confirm button clicked
         */
        void onConfirm();

        /**
         * zoom to best view button clicked
         */
        void onCancel();

    }

    /**
     * wait ui event interface
     */
    interface WaitWidgetActions {

        void release();

        void setMapMoving(boolean isMoving);

        /**
         * get passengers
         *
         * @return passenger list
         */
        List<RoutePoint> getPassengers();

        /**
         * show message view
         */
        void showMsgView();

        /**
         * hide message view
         */
        void hideMsgView();

    }

}
