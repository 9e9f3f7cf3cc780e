/*
 * Converts a road-style PolylineOptions into RoadPolylineOverlay options: points, colors, widths,
 * animation flags, optional texture indices, optional animation timing and optional named route
 * sections. Each optional group is applied only when its input is present, so missing texture info
 * or sections leave those settings unset. Road names arrive as bytes and are decoded as UTF-16LE
 * into RouteName entries.
 */
package com.didi.hawaii.mapsdkv2.convert;

import com.didi.hawaii.mapsdkv2.common.ColorUtils;
import com.didi.hawaii.mapsdkv2.core.IconDefaults;
import com.didi.hawaii.mapsdkv2.core.IconDescriptor;
import com.didi.hawaii.mapsdkv2.core.MapContext;
import com.didi.hawaii.mapsdkv2.core.RouteName;
import com.didi.hawaii.mapsdkv2.core.overlay.RoadPolylineOverlay;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.outer.model.PolylineOptions;

import java.io.UnsupportedEncodingException;
import java.util.List;

public final class RoadPolylineConverter {
    public RoadPolylineOverlay.Options convert(PolylineOptions options, MapContext context) {
        // Only road polylines are accepted; a non-road one throws IllegalArgumentException before
        // anything is built.
        if (!options.isRoad()) {
            throw new IllegalArgumentException(
                    "PolylineOptions.isRoad() can't be false, use GLPolylineOptionAdapter instead.");
        }
        RoadPolylineOverlay.Options polylineOptions = new RoadPolylineOverlay.Options();
        polylineOptions.setPoints(options.getPoints());
        polylineOptions.setAlpha(options.getAlpha());
        polylineOptions.setZIndex((int) options.getZIndex());
        polylineOptions.setColor(ColorUtils.toArgb(options.getBorderColorValue()));

        polylineOptions.setBorderColor(ColorUtils.toArgb(options.getColorValue()));
        polylineOptions.setWidth(options.getWidth());
        polylineOptions.setBorderWidth(options.getBorderWidth());
        polylineOptions.setDashLength(options.getDirection());
        polylineOptions.setAnimated(options.isAnimated());

        // Row 1 of textureInfo goes in as the icon data and row 0 as the second argument of
        // setTextureIndices. They come with a square texture of getTextureSize per side, or
        // IconDefaults.empty when no texture is given.
        int[][] textureInfo = options.getTextureInfo();
        if (textureInfo != null) {
            int[] iconData = textureInfo[1];
            IconDescriptor texture = options.getTexture() == null ? IconDefaults.empty : IconDescriptor.create(options.getTexture(),
                    options.getTextureSize(), options.getTextureSize());
            polylineOptions.setTextureIndices(iconData, textureInfo[0], texture);
        }
        // Duration and delay are set together, and only when the duration is positive; zero or
        // negative leaves both unset.
        if (options.getAnimationDuration() > 0) {
            polylineOptions.setAnimationDuration(options.getAnimationDuration());
            polylineOptions.setAnimationDelay(options.getAnimationInterval());
        }
        List<RouteSectionWithName> sections = options.routeSections;
        if (sections != null) {
            // One slot per section, filled in the same order, so entry i of routeNames matches
            // section i.
            RouteName[] routeNames = new RouteName[sections.size()];
            for (int i = 0; i < sections.size(); i++) {
                RouteSectionWithName curSection = sections.get(i);
                try {
                    // UTF-16LE is a charset every Java platform must support, so the catch is not
                    // expected to run. If it did, that slot would stay null and the loop would
                    // continue.
                    RouteName curRouteName = new RouteName(curSection.startNum, curSection.endNum,
                            curSection.color, new String(curSection.roadName, "UTF-16LE"));
                    routeNames[i] = curRouteName;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            polylineOptions.setRouteNames(routeNames);
        }
        return polylineOptions;
    }
}
