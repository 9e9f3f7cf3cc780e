/*
 * Converts a non-road PolylineOptions into core polyline options, copying points, alpha, z-index,
 * color, width and the dash flag.
 */
package com.didi.hawaii.mapsdkv2.convert;

import com.didi.hawaii.mapsdkv2.common.ColorUtils;
import com.didi.hawaii.mapsdkv2.core.MapContext;
import com.didi.hawaii.mapsdkv2.core.overlay.PolylineOverlay;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.PolylineOptions;

public final class PolylineConverter {
    public PolylineOverlay.PolylineOptions convert(PolylineOptions options, MapContext context) {
        // Road polylines are rejected with IllegalArgumentException before any options object is
        // created.
        if (options.isRoad()) {
            throw new IllegalArgumentException("PolylineOptions.isRoad() can't be " +
                    "true, use GLRouteOptionAdapter instead.");
        }
        PolylineOverlay.PolylineOptions polylineOptions = new PolylineOverlay.PolylineOptions();
        // toArray with a zero-length array makes the list allocate a LatLng array of its own size,
        // in list order.
        polylineOptions.setPoints(options.getPoints().toArray(new LatLng[0]));
        polylineOptions.setAlpha(options.getAlpha());
        polylineOptions.setZIndex((int) options.getZIndex());
        // The z-index cast above truncates fractions; the color goes through ColorUtils.toArgb
        // before it is stored.
        polylineOptions.setColor(ColorUtils.toArgb(options.getColorValue()));
        polylineOptions.setWidth(options.getWidth());
        polylineOptions.setDashed(options.isDashed());
        return polylineOptions;
    }
}
