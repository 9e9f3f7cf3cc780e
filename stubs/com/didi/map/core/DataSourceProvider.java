// Stand-in for the maker's map/navigation SDK class DataSourceProvider (maker SDK, not in the tree).
package com.didi.map.core;

public class DataSourceProvider {
    public Object getBitmapProvider() { return null; }
    public Object getDownloader() { return null; }
    public Object getEngineConfig() { return null; }
    public com.didi.map.core.base.impl.MapPathProvider getPathProvider() { return null; }
    public com.didi.map.core.TileBitmapProvider getTileBitmapProvider() { return null; }
}
