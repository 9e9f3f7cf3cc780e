/*
 * Builds mask-layer options from MaskLayerOptions, carrying over only the color and the z-index.
 */
package com.didi.hawaii.mapsdkv2.convert;

import com.didi.hawaii.mapsdkv2.core.MapContext;
import com.didi.hawaii.mapsdkv2.core.overlay.MaskLayerOverlay;
import com.didi.map.outer.model.MaskLayerOptions;

public final class PointConverter {
    public MaskLayerOverlay.MaskLayerOptions convert(MaskLayerOptions options, MapContext context) {
        MaskLayerOverlay.MaskLayerOptions maskOption = new MaskLayerOverlay.MaskLayerOptions();
        maskOption.setColor(options.getColor());
        maskOption.setZIndex(options.getZIndex());
        return maskOption;
    }
}
