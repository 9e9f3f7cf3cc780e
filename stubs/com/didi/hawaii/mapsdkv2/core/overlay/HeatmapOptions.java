// Stand-in for the DiDi map/navigation SDK class HeatmapOptions (maker SDK, not in the tree).
package com.didi.hawaii.mapsdkv2.core.overlay;

public class HeatmapOptions {

}
