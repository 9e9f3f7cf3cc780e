// Stand-in for the maker's location SDK's cache of recent fixes (filled by DIDILocationManager.deliverLocation).
package com.didichuxing.bigdata.dp.locsdk;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class LocationCache {

    private static final int MAX = 50;
    private static final LocationCache INSTANCE = new LocationCache();

    private final LinkedList<DIDILocation> recent = new LinkedList<>();

    private LocationCache() {
    }

    public static LocationCache getInstance() {
        return INSTANCE;
    }

    synchronized void add(DIDILocation location) {
        recent.addFirst(location);
        while (recent.size() > MAX) {
            recent.removeLast();
        }
    }

    /** Up to count most recent fixes, newest first. */
    public synchronized List<DIDILocation> getRecentLocations(int count) {
        return new ArrayList<>(recent.subList(0, Math.min(count, recent.size())));
    }
}
