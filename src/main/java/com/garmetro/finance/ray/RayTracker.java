/*
 * Static entry point that fans one analytics event out to up to three sinks. Every call reaches
 * the Omega sink. The Raven and Strategy sinks receive the event only when their upload flag is on
 * and their name list contains eventName. Sinks are created anew on each call and wrapped in an
 * EventDispatcher, and eventID is passed as each sink's first argument.
 */
package com.garmetro.finance.ray;

import android.content.Context;

import com.garmetro.finance.ray.log.RayLog;
import com.garmetro.finance.ray.tracker.EventDispatcher;
import com.garmetro.finance.ray.tracker.EventSink;
import com.garmetro.finance.ray.tracker.OmegaTracker;
import com.garmetro.finance.ray.tracker.RavenTracker;
import com.garmetro.finance.ray.tracker.StrategyTracker;
import com.garmetro.finance.ray.tracker.TrackerIdentity;

import java.util.ArrayList;
import java.util.Map;

public class RayTracker {
    private static Context appContext;
    /**
     * Names of events each secondary sink accepts; contains matches exactly, so a name must be
     * listed verbatim.
     */
    private static final ArrayList<String> ravenEvents = new ArrayList<>();
    private static final ArrayList<String> strategyEvents = new ArrayList<>();
    /**
     * Both flags start false, so only the Omega sink receives events until they are switched on.
     */
    private static boolean ravenUploadEnabled = false;
    private static boolean strategyUploadEnabled = false;
    private static TrackerIdentity identityProvider;

    public static void trackEvent(String eventID , String eventName , Map param) {
        RayLog.debug("FinRaySDK ","Ray_Strategy isUpload " + strategyUploadEnabled);
        RayLog.debug("FinRaySDK ","Ray_Raven isUpload " + ravenUploadEnabled);
        EventSink omegaSink = new OmegaTracker();
        new EventDispatcher(omegaSink).trackEvent(eventID, eventName, param);
        if (ravenUploadEnabled && ravenEvents.contains(eventName)) {
            EventSink sink = new RavenTracker();
            // With no identity provider, the Raven sink sends null uid and place id.
            if (identityProvider != null) {
                ((RavenTracker) sink).setUid(identityProvider.getUid());
                ((RavenTracker) sink).setPlaceId(identityProvider.getPlaceId());
            }
            new EventDispatcher(sink).trackEvent(eventID, eventName, param);
        }

        if (strategyUploadEnabled && strategyEvents.contains(eventName)) {
            // appContext is passed as is; StrategyTracker drops the event when it is null.
            EventSink sink = new StrategyTracker(appContext);
            new EventDispatcher(sink).trackEvent(eventID, eventName, param);
        }
    }
}
