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

    private final java.util.List<TrafficEventObserver> observers = new java.util.concurrent.CopyOnWriteArrayList<>();
    private volatile com.didi.map.base.TrafficEventModel[] localEvents = new com.didi.map.base.TrafficEventModel[0];

    /** Maps that show the local (offline) traffic event icons. */
    public void addObserver(TrafficEventObserver observer) { if (observer != null && !observers.contains(observer)) observers.add(observer); }
    public void delObserver(TrafficEventObserver observer) { observers.remove(observer); }

    public void setLocalEvents(com.didi.map.base.TrafficEventModel[] events) {
        localEvents = events == null ? new com.didi.map.base.TrafficEventModel[0] : events;
        for (TrafficEventObserver o : observers) showTrafficLocalIcon(o);
    }

    public void showTrafficLocalIcon(TrafficEventObserver observer) { if (observer != null) observer.updateLocalTrafficIcon(localEvents); }
    public void clearLocalTrafficIcon(TrafficEventObserver observer) { if (observer != null) observer.updateLocalTrafficIcon(new com.didi.map.base.TrafficEventModel[0]); }
}
