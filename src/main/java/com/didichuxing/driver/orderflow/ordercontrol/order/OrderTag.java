package com.didichuxing.driver.orderflow.ordercontrol.order;

/**
 * The order as the serving flow sees it: its display status and the state checks made on it.
 */
public interface OrderTag {

    int getDisplayStatus();

    boolean isSupportedSid();

    boolean isGuaranteeDriver();

    boolean isServing();

    boolean isInProgress();

    boolean isSameTravel(String travelId);
}
