/*
 * Contract that every analytics backend implements to receive one event.
 */
package com.garmetro.finance.ray.tracker;

import java.util.Map;

public interface EventSink {
    void trackEvent(String appId , String eventName , Map param) ;
}
