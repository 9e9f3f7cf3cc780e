/*
 * Sink that sends events to the Raven SDK with appId as the aid common parameter, alongside the
 * uid and place id set beforehand.
 */
package com.garmetro.finance.ray.tracker;

import com.didi.raven.RavenSdk;
import com.garmetro.finance.ray.log.RayLog;

import java.util.HashMap;
import java.util.Map;

public class RavenTracker implements EventSink {
    private String uid;
    private String placeId;
    public void setUid(String uid) { this.uid = uid; }
    public void setPlaceId(String placeId) { this.placeId = placeId; }
    @Override
    public void trackEvent(String appId , String eventName , Map param) {
        RayLog.debug("FinRaySDK ","Ray_Raven start trackEvent " + eventName) ;
        // The common map is rebuilt and pushed as SDK config on every call, so later setUid or
        // setPlaceId values take effect; unset values go in as null.
        HashMap<String, String> common = new HashMap<>();
        common.put("aid", appId);
        common.put("uid", uid);
        common.put("p", placeId);
        RavenSdk.getInstance().setConfig(appId, common);
        // Only parameters whose isRaven is true get sent; a missing key or a false value only
        // logs.
        Object isRaven = param.get("isRaven");
        if(param.containsKey("isRaven") && (boolean)isRaven){
            RavenSdk.getInstance().trackEvent(appId, eventName, param);
            RayLog.debug("FinRaySDK ","Ray_Raven trackEvent Success") ;
        }else{
            RayLog.debug("FinRaySDK ","Ray_Raven fail  containsKey: " + param.containsKey("isRaven") + " isRaven: " + isRaven) ;
        }
    }
}
