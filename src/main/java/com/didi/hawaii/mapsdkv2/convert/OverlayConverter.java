/*
 * Converts heatmap options into the core Heatmap options. Palette, radius and gradient are copied,
 * and the weighted points are rebuilt as Heatmap.WeightedLatLng objects.
 */
package com.didi.hawaii.mapsdkv2.convert;

import com.didi.hawaii.mapsdkv2.core.MapContext;
import com.didi.hawaii.mapsdkv2.core.overlay.Heatmap;
import com.didi.hawaii.mapsdkv2.core.overlay.HeatmapOptions;
import com.didi.hawaii.mapsdkv2.core.overlay.WeightedLatLng;

import java.util.ArrayList;
import java.util.List;

public class OverlayConverter {
    public Heatmap.HeatmapOptions convert(HeatmapOptions heatmapOptions, MapContext context) {
        Heatmap.HeatmapOptions options = new Heatmap.HeatmapOptions();
        options.setPalette(heatmapOptions.getPalette());
        options.setPoints(convertPoints(heatmapOptions.getData()));
        options.setRadius(heatmapOptions.getRadius());
        options.setGradient(heatmapOptions.getGradient());
        return options;
    }

    /**
     * Builds a new list in input order, one entry per point with its location and weight. An empty
     * list gives an empty result, and a null list throws NullPointerException from the loop.
     */
    public List<Heatmap.WeightedLatLng> convertPoints(List<WeightedLatLng> weightedLatLngList) {
        List<Heatmap.WeightedLatLng> weightedLatLngList1 = new ArrayList<>();
        for (WeightedLatLng weightedLatLng : weightedLatLngList) {
            weightedLatLngList1.add(new Heatmap.WeightedLatLng(weightedLatLng.getLocation(), weightedLatLng.getWeight()));
        }
        return weightedLatLngList1;
    }
}
