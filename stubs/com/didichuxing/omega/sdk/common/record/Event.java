// Stand-in for the Omega analytics SDK's event record.
package com.didichuxing.omega.sdk.common.record;

import java.util.HashMap;
import java.util.Map;

public class Event {

    private final String eventId;
    private final String label;
    private final Map<String, Object> attrs = new HashMap<>();

    public Event(String eventId) {
        this(eventId, null, null);
    }

    public Event(String eventId, String label, Map<String, ?> attrs) {
        this.eventId = eventId;
        this.label = label;
        if (attrs != null) {
            this.attrs.putAll(attrs);
        }
    }

    public String getEventId() {
        return eventId;
    }

    public String getLabel() {
        return label;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    public void putAttr(String key, Object value) {
        attrs.put(key, value);
    }

    @Override
    public String toString() {
        return eventId + (label == null ? "" : "/" + label) + " " + attrs;
    }
}
