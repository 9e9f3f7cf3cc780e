// Stand-in for the DiDi map/navigation SDK class InfoWindowHolder (maker SDK, not in the tree).
package com.didi.map.alpha.adapt;

public class InfoWindowHolder {
    public Object getAboveBounds(com.didi.map.core.base.OnMapTransformer p0) { return null; }
    public Object getBelowBounds(com.didi.map.core.base.OnMapTransformer p0) { return null; }
    public Object setVisible(boolean p0) { return null; }
}
