// Stand-in for the DiDi map engine V2's GeometryOverlay (maker SDK, not in the tree): an overlay
// placed at map coordinates (markers, lines, shapes).
package com.didi.hawaii.mapsdkv2.core;

public class GeometryOverlay extends BaseOverlay {

    public GeometryOverlay(MapContext context, BaseOptions options) {
        super(context, options);
    }
}
