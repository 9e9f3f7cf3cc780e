// Stand-in for the maker's map/navigation SDK class TrafficEventManager (maker SDK, not in the tree):
// keeps whether each traffic event icon is shown (state per event id; unknown ids are off).
package com.didi.map.common;

public class TrafficEventManager {
    private static final TrafficEventManager INSTANCE = new TrafficEventManager();
    private final java.util.Map<Long, Boolean> iconStates = new java.util.concurrent.ConcurrentHashMap<>();

    public static TrafficEventManager getInstance() { return INSTANCE; }

    public boolean getIconState(long eventId) {
        Boolean state = iconStates.get(eventId);
        return state != null && state;
    }

    public void setIconState(long eventId, boolean shown) {
        iconStates.put(eventId, shown);
    }
}
