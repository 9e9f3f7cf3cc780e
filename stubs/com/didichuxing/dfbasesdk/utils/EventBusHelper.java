// Stand-in for the maker's safety base SDK (dfbasesdk): its event bus (an Otto bus; events posted from any thread reach subscribers as posted).
package com.didichuxing.dfbasesdk.utils;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public final class EventBusHelper {

    private static final Bus BUS = new Bus(ThreadEnforcer.ANY);

    private EventBusHelper() {
    }

    public static void register(Object subscriber) {
        BUS.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        BUS.unregister(subscriber);
    }

    public static void post(Object event) {
        BUS.post(event);
    }
}
