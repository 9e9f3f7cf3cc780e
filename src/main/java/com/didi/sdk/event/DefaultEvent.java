package com.didi.sdk.event;

/**
 * An event naming an action, with a type code and its data.
 */
public class DefaultEvent extends BaseEvent {

    public DefaultEvent(String action, int type, Object data) {
        super(action, type, data);
    }
}
