/*
 * Maps an IconOverlayOptions onto the polygon-border options the map core draws. It copies points,
 * z-index, fill, visibility and stroke settings, with opacity fixed at 1.
 */
package com.didi.hawaii.mapsdkv2.convert;

import com.didi.hawaii.mapsdkv2.common.ColorUtils;
import com.didi.hawaii.mapsdkv2.core.MapContext;
import com.didi.hawaii.mapsdkv2.core.overlay.PolygonBorder;
import com.didi.map.common.utils.DisplayUtils;
import com.didi.map.outer.model.IconOverlayOptions;

public final class IconOverlayConverter {

    public PolygonBorder.PolygonBorderOptions convert(IconOverlayOptions option, MapContext context) {
        PolygonBorder.PolygonBorderOptions polygonOptions = new PolygonBorder.PolygonBorderOptions();
        polygonOptions.setOpacity(1.0f);
        polygonOptions.setPoints(option.getPoints());
        // The int cast drops any fractional part of the z-index, e.g. 2.7 becomes 2.
        polygonOptions.setZIndex((int) option.getZIndex());
        // Fill color passes through ColorUtils.toArgb, while the stroke color below goes in as
        // given.
        polygonOptions.setFillColor(ColorUtils.toArgb(option.getFillColor()));
        polygonOptions.setVisible(option.isVisible());
        float scale = DisplayUtils.scale(context.getEnvironment().getContext());
        // Stroke width is divided by the display scale from DisplayUtils: a width of 6 at scale 2
        // becomes 3.
        polygonOptions.setWidth(option.getStrokeWidth() / scale);
        polygonOptions.setBorderColor(option.getStrokeColor());
        return polygonOptions;
    }

}
