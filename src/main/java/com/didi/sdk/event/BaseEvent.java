package com.didi.sdk.event;

/**
 * Base of the events the stores send.
 */
public class BaseEvent extends Event {

    public BaseEvent(String action, int type, Object data) {
        super(action, type, data);
    }
}
