/*
 * Thin wrapper that forwards each trackEvent call unchanged to the sink given at construction.
 */
package com.garmetro.finance.ray.tracker;

import java.util.Map;

public class EventDispatcher {
    private final EventSink delegate;

    public EventDispatcher(EventSink sink) {
        this.delegate = sink;
    }

    public void trackEvent(String eventId, String eventName, Map eventData) {
        this.delegate.trackEvent(eventId, eventName, eventData);
    }
}
