// Stand-in for the DiDi common map SDK (vendor-neutral map API): HeatOverlay.
package com.didi.common.map.model;

import com.didi.common.map.Map;

/** A heat layer: the kernel and pixels come from the options' processor, then onReady fires. */
public class HeatOverlay {
    private final Map map;
    private final HeatOverlayOptions options;
    private int[] pixels;

    public HeatOverlay(Map map, HeatOverlayOptions options) {
        this.map = map;
        this.options = options;
    }

    public void build() {
        if (options.kernelProvider != null && options.colorMapper != null) {
            float[] kernel = options.kernelProvider.createKernel(options.radius);
            pixels = options.kernelProvider.createPixels(options.nodes, kernel, options.radius, options.size, options.colorMapper);
        }
        if (options.readyListener != null) options.readyListener.onReady();
    }

    public int[] getPixels() { return pixels; }
    public HeatOverlayOptions getOptions() { return options; }
    public void remove() { map.removeHeatOverlayInternal(this); }
}
