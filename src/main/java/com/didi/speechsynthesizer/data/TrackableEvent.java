package com.didi.speechsynthesizer.data;

import com.didichuxing.omega.sdk.common.record.Event;

import java.util.Map;

/**
 * An event for OmegaReporter: a prebuilt Event, or an id, label and attributes.
 */
public class TrackableEvent {
    private Event event;
    private String eventId;
    private String eventLabel;
    private Map<String, Object> attrs;

    public TrackableEvent(String eventId, String eventLabel, Map<String, Object> attrs) {
        this.eventId = eventId;
        this.eventLabel = eventLabel;
        this.attrs = attrs;
    }

    public TrackableEvent(Event event) {
        this.event = event;
    }

    public Event getEvent() {
        return event;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventLabel() {
        return eventLabel;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    @Override
    public String toString() {
        return "TrackableEvent{" + eventId + ", " + eventLabel + ", " + attrs + "}";
    }
}
