// Stand-in for the maker's map/navigation SDK class PageTracker (maker SDK, not in the tree): which page
// each business shows, for the map's tracks.
package com.didi.mapbizinterface.track;

import java.util.HashMap;
import java.util.Map;

public class PageTracker {
    private static final PageTracker INSTANCE = new PageTracker();
    private final Map<Integer, Object> pages = new HashMap<>();

    public static PageTracker getInstance() { return INSTANCE; }

    public synchronized void recordPage(int bizId, Object page) { pages.put(bizId, page); }

    public synchronized Object getPage(int bizId) { return pages.get(bizId); }
}
