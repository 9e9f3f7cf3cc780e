/*
 * Receives real-time fare pushes, one method per fee kind. Either argument may be null when
 * parsing fails.
 */
package com.didichuxing.driver.charge;

public interface ChargeFeeListener {
    void onTravelFeeReceived(TravelFee travelFee);

    void onOrderFeeReceived(OrderFee orderFee);
}
