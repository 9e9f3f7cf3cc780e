package com.didi.pay.router;

import java.util.HashMap;
import java.util.Map;

/**
 * State of the travel Hummer cashier kept between its pages; reset when the travel router resets.
 */
public class TravelPayState {

    private static final TravelPayState INSTANCE = new TravelPayState();

    private final Map<String, Object> state = new HashMap<>();

    public static TravelPayState getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        state.clear();
    }
}
