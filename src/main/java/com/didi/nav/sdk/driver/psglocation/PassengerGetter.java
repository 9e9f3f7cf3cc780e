package com.didi.nav.sdk.driver.psglocation;

import com.didichuxing.map.maprouter.sdk.base.RoutePoint;

import java.util.List;

/**
 * 乘客位置的获取：开始后按周期从提供方取乘客位置，交给监听方，直到停止。
 */
public interface PassengerGetter {

    /** 乘客位置的来源 */
    interface PassengerProvider {
        List<RoutePoint> getPassengers();
    }

    /** 乘客位置更新 */
    interface PassengerListener {
        void onPassengersUpdated(List<RoutePoint> passengers);
    }

    void setPassengerProvider(PassengerProvider provider);

    void setPassengerListener(PassengerListener listener);

    /** 只取这些订单的乘客 */
    void setOrderIds(List<String> orderIds);

    void start();

    void stop();

    void destroy();
}
