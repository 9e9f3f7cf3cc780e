// Stand-in for the DiDi map engine V2's HeatmapOptions (maker SDK, not in the tree): the points,
// radius, palette and gradient a caller asks a heat map for.
package com.didi.hawaii.mapsdkv2.core.overlay;

import com.didi.map.outer.model.HeatOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public class HeatmapOptions {
    private List<WeightedLatLng> data = new ArrayList<>();
    private int radius = 20;
    private HeatOverlayOptions.HeatRenderer palette;
    private HeatOverlayOptions.Gradient gradient;

    public HeatmapOptions data(List<WeightedLatLng> data) { this.data = data == null ? new ArrayList<WeightedLatLng>() : data; return this; }
    public HeatmapOptions radius(int radius) { this.radius = radius; return this; }
    public HeatmapOptions palette(HeatOverlayOptions.HeatRenderer palette) { this.palette = palette; return this; }
    public HeatmapOptions gradient(HeatOverlayOptions.Gradient gradient) { this.gradient = gradient; return this; }

    public List<WeightedLatLng> getData() { return data; }
    public int getRadius() { return radius; }
    public HeatOverlayOptions.HeatRenderer getPalette() { return palette; }
    public HeatOverlayOptions.Gradient getGradient() { return gradient; }
}
