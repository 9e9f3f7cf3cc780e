package com.didi.hawaii.mapsdkv2.convert;

import com.didi.hawaii.mapsdkv2.core.MapContext;
import com.didi.hawaii.mapsdkv2.core.overlay.Heatmap;
import com.didi.hawaii.mapsdkv2.core.overlay.HeatmapOptions;
import com.didi.hawaii.mapsdkv2.core.overlay.WeightedLatLng;

import java.util.ArrayList;
import java.util.List;

public class OverlayConverter {
    /**
     * Copies palette, radius and gradient as they are and rebuilds the point list in the heatmap's
     * own point type.
     */
    public Heatmap.HeatmapOptions convert(HeatmapOptions heatmapOptions, MapContext context) {
        Heatmap.HeatmapOptions heatmapOptions1 = new Heatmap.HeatmapOptions();
        heatmapOptions1.setPalette(heatmapOptions.getPalette());
        heatmapOptions1.setPoints(convertPoints(heatmapOptions.getData()));
        heatmapOptions1.setRadius(heatmapOptions.getRadius());
        heatmapOptions1.setGradient(heatmapOptions.getGradient());
        return heatmapOptions1;
    }

    /**
     * Returns a new list with the same order and length; an empty input gives an empty list.
     */
    public List<Heatmap.WeightedLatLng> convertPoints(List<WeightedLatLng> weightedLatLngList) {
        List<Heatmap.WeightedLatLng> weightedLatLngList1 = new ArrayList<>();
        for (WeightedLatLng weightedLatLng : weightedLatLngList) {
            weightedLatLngList1.add(new Heatmap.WeightedLatLng(weightedLatLng.getLocation(), weightedLatLng.getWeight()));
        }
        return weightedLatLngList1;
    }
}
