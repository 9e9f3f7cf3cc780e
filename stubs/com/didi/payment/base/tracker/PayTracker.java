// Stand-in for the payment base library's tracker (com.didi.payment.base.tracker): every event,
// whatever builder calls name it, ends in one Omega event with its parameters.
package com.didi.payment.base.tracker;

import com.didichuxing.omega.sdk.Omega;

import java.util.LinkedHashMap;
import java.util.Map;

public class PayTracker {

    private static final PayTracker INSTANCE = new PayTracker();

    public static PayTracker getInstance() {
        return INSTANCE;
    }

    public static PayTracker getTracker() {
        return INSTANCE;
    }

    public static Event create() {
        return new Event("pay_event");
    }

    public Event event(String name) {
        return new Event(name);
    }

    public Event event(String name, String msg, String detail) {
        return new Event(name).param("msg", msg).param("detail", detail);
    }

    public Event newEvent(String name) {
        return new Event(name);
    }

    public Event tag(String tag) {
        return new Event("pay_event").tag(tag);
    }

    public Event addTag(String tag) {
        return tag(tag);
    }

    public Event trackError(String name, String msg, String detail) {
        return error3(name, msg, detail);
    }

    public Event exception(String name, String msg, String detail) {
        return error3(name, msg, detail);
    }

    public Event errorEvent(String name, String msg, String detail) {
        return error3(name, msg, detail);
    }

    public Event newErrorEvent(String name, String msg, String detail) {
        return error3(name, msg, detail);
    }

    public Event newError(String name, String msg, String detail) {
        return error3(name, msg, detail);
    }

    private static Event error3(String name, String msg, String detail) {
        return new Event(name).param("error_msg", msg).param("detail", detail);
    }

    /** One event being built; report, track and commit send it. */
    public static class Event {
        private String name;
        private final Map<String, Object> params = new LinkedHashMap<>();

        Event(String name) {
            this.name = name;
        }

        public Event param(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Event addParam(String key, Object value) {
            return param(key, value);
        }

        public Event attr(String key, Object value) {
            return param(key, value);
        }

        public Event tag(String tag) {
            return param("tag_" + tag, 1);
        }

        public Event addTag(String tag) {
            return tag(tag);
        }

        public Event eventName(String eventName) {
            this.name = eventName;
            return this;
        }

        public Event category(String category) {
            return param("category", category);
        }

        public Event event(String event) {
            return eventName(event);
        }

        public Event node(String node) {
            return param("node", node);
        }

        public Event module(String module) {
            return param("module", module);
        }

        public Event setModule(String module) {
            return module(module);
        }

        public Event action(String action) {
            return param("action", action);
        }

        public Event setMethod(String method) {
            return param("method", method);
        }

        public Event setSource(String source) {
            return param("source", source);
        }

        public Event level(int level) {
            return param("level", level);
        }

        public Event setLevel(int level) {
            return level(level);
        }

        public Event setType(int type) {
            return param("type", type);
        }

        public Event setErrorType(int type) {
            return param("error_type", type);
        }

        public Event throwable(Throwable t) {
            return param("throwable", String.valueOf(t));
        }

        public Event setThrowable(Throwable t) {
            return throwable(t);
        }

        public Event withThrowable(Throwable t) {
            return throwable(t);
        }

        public Event error(Throwable t) {
            return throwable(t);
        }

        public Event setException(Throwable t) {
            return throwable(t);
        }

        public void track() {
            Omega.trackEvent(name, params);
        }

        public void report() {
            track();
        }

        public void commit() {
            track();
        }
    }
}
