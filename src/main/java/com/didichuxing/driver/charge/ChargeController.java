/*
 * Package-private fare-tracking contract: start, stop and upload location tracks and clear stored
 * points.
 */
package com.didichuxing.driver.charge;

interface ChargeController {
    void setTracking(boolean isTravel);

    void stopTracking();

    void uploadTrack();

    void flushPoints();

    void removePoints(String merchantId);
}
