/*
 * Lists the voice intents; constant names must match recognizer intent strings, because parseEvent
 * uses valueOf.
 */
package com.garvidor.didi.center;

public enum DCommonEvent {

    call("call a passenger"),
    route_start("start navigation"),
    route_stop("stop navigation"),
    other("other"),
    unknown("unknown event");

    private String event;

    DCommonEvent(String event) {
        this.event = event;
    }
}
