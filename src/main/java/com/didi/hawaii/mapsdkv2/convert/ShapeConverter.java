/*
 * Maps CircleOptions onto the core circle-border options: center, radius, z-index, colors and
 * visibility, with opacity fixed at 1.
 */
package com.didi.hawaii.mapsdkv2.convert;

import com.didi.hawaii.mapsdkv2.core.MapContext;
import com.didi.hawaii.mapsdkv2.core.overlay.CircleBorder;
import com.didi.map.common.utils.DisplayUtils;
import com.didi.map.outer.model.CircleOptions;

public final class ShapeConverter {
    public CircleBorder.CircleBorderOptions convert(CircleOptions options, MapContext context) {
        CircleBorder.CircleBorderOptions polygonOptions = new CircleBorder.CircleBorderOptions();
        polygonOptions.setOpacity(1.0f);
        polygonOptions.setCenter(options.getCenter());
        polygonOptions.setZIndex((int) options.getZIndex());
        polygonOptions.setBorderColor(options.getStrokeColor());
        polygonOptions.setVisible(options.isVisible());
        float scale = DisplayUtils.scale(context.getEnvironment().getContext());
        // Stroke width is divided by the display scale from DisplayUtils, e.g. 4 at scale 2 gives
        // 2.
        polygonOptions.setBorderWidth(options.getStrokeWidth() / scale);
        polygonOptions.setFillColor(options.getFillColor());
        // The radius is narrowed to float for the border options.
        polygonOptions.setRadius((float)(options.getRadius()));
        return polygonOptions;
    }
}
