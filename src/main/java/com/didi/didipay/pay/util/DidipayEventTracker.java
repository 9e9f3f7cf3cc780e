/*
 * Builds analytics events and error reports and forwards them to one static IEventTracker
 * installed through setTracker. createEvent and trackError return builders, attr calls collect
 * key-value pairs, and track() hands the id or the error fields, together with those pairs, to the
 * tracker. Until a tracker is set, track() does nothing.
 */
package com.didi.didipay.pay.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class DidipayEventTracker {

    /**
     * Shared by every event and read when track() runs, not when the event is built, so an event
     * created before setTracker still reaches a tracker set later.
     */
    private static IEventTracker impl;

    public static void setTracker(IEventTracker tracker) {
        impl = tracker;
    }

    public static Event createEvent(String eventId) {
        return new Event(eventId);
    }

    public static ErrorEvent trackError(String name, String type, String msg) {
        return new ErrorEvent(name, type, msg);
    }

    public static class Event {
        private String eventId;
        protected Map<String, Object> attrs = new HashMap<>();

        private Event(String eventId) {
            this.eventId = eventId;
        }

        public Event attr(String key, Object value) {
            // Pairs with a null key or a null value are dropped silently. Booleans are stored as
            // integers, so attr("ok", true) stores 1 and attr("ok", false) stores 0.
            if (key != null && value != null) {
                if (value instanceof Boolean) {
                    attrs.put(key, ((Boolean) value) ? 1 : 0);
                } else {
                    attrs.put(key, value);
                }
            }
            return this;
        }

        public void track() {
            // An event with a null or empty id is never sent.
            if (TextUtils.isEmpty(eventId)) {
                return;
            }
            if (impl != null) {
                impl.trackEvent(eventId, attrs);
            }
        }
    }

    public static class ErrorEvent extends Event {
        private String errorName;
        private String errorType;
        private String errorMsg;

        private ErrorEvent(String name, String type, String msg) {
            // The inherited id is null because this subclass overrides track() and gates on
            // errorName instead.
            super(null);
            errorName = name;
            errorType = type;
            errorMsg = msg;
        }

        public ErrorEvent exception(Exception e) {
            // Replaces any message passed to trackError with the full stack trace of the
            // exception.
            errorMsg = Log.getStackTraceString(e);
            return this;
        }

        @Override
        public void track() {
            if (TextUtils.isEmpty(errorName)) {
                return;
            }
            if (impl != null) {
                impl.trackError(errorName, errorType, errorMsg, attrs);
            }
        }
    }
}
