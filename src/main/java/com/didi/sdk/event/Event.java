package com.didi.sdk.event;

/**
 * An event sent by an {@link EventHost} to its subscribers: an action name, a type code and
 * an optional data object.
 */
public class Event {

    public final String action;
    public final int type;
    public final Object data;

    public Event(String action, int type, Object data) {
        this.action = action;
        this.type = type;
        this.data = data;
    }

    public String getAction() {
        return action;
    }
}
