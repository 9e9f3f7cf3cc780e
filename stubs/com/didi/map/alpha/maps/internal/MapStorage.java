// Stand-in for the maker's map/navigation SDK class MapStorage (maker SDK, not in the tree).
package com.didi.map.alpha.maps.internal;

public class MapStorage {
    public String getCachePath() { return null; }
    public Object getConfigDir() { return null; }
    public java.util.Set getConfigFiles() { return null; }
    public String getConfigPath() { return null; }
    public String getConfigVersion() { return null; }
    public static com.didi.map.alpha.maps.internal.MapStorage getInstance(android.content.Context p0) { return null; }
    public String getStylePath() { return null; }
    public Object setConfigFiles(java.util.Set p0) { return null; }
    public Object setConfigVersion(String p0) { return null; }
    public Object setOmegaGpsStateInterval(int p0) { return null; }
    public Object setOmegaGpsStateSpan(int p0) { return null; }
}
