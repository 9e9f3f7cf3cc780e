/*
 * Sink that passes the event name and parameters to the Omega SDK and logs before and after; appId
 * is not used.
 */
package com.garmetro.finance.ray.tracker;

import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.garmetro.finance.ray.log.RayLog;

import java.util.Map;

public class OmegaTracker implements EventSink {

    @Override
    public void trackEvent(String appId, String eventName, Map param) {
        RayLog.debug("Ray_Omega ","start trackEvent " + eventName) ;
        OmegaSDK.trackEvent(eventName , param) ;
        RayLog.debug("Ray_Omega ","trackEvent Success") ;
    }
}
