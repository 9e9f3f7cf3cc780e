// Stand-in for the maker's map/navigation SDK class DownloadHistory (maker SDK, not in the tree).
package com.didi.map.alpha.maps.internal;

public class DownloadHistory {
    public Object recordSuccess(String p0) { return null; }
    public Object shouldDownload(String p0) { return null; }
}
