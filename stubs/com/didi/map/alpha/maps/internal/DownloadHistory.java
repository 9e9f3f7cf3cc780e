// Stand-in for the maker's map/navigation SDK class DownloadHistory (maker SDK, not in the tree): urls already loaded are not loaded again.
package com.didi.map.alpha.maps.internal;

import java.util.HashSet;
import java.util.Set;

public class DownloadHistory {
    private final Set<String> loaded = new HashSet<String>();

    public synchronized void recordSuccess(String url) { if (url != null) loaded.add(url); }

    public synchronized boolean shouldDownload(String url) { return url != null && !loaded.contains(url); }
}
