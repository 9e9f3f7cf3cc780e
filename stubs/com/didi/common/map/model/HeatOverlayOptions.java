// Stand-in for the DiDi map/navigation SDK class HeatOverlayOptions (maker SDK, not in the tree).
package com.didi.common.map.model;

public class HeatOverlayOptions {
    public interface ColorMapper {

    }
    public interface HeatDataProcessor {

    }
}
