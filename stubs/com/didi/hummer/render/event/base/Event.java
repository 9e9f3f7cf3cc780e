// Stand-in for the Hummer JS engine: an event a component sends to its JS listeners.
package com.didi.hummer.render.event.base;

public class Event {
    private String type;
    private long timestamp = System.currentTimeMillis();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
