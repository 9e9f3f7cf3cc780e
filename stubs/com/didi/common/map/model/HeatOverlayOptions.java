// Stand-in for the maker's common map SDK (vendor-neutral map API): HeatOverlayOptions.
package com.didi.common.map.model;

import java.util.ArrayList;
import java.util.List;

public class HeatOverlayOptions {
    List<HeatNode> nodes = new ArrayList<>();
    int radius = 50;
    int size = 256;
    ColorMapper colorMapper;
    HeatDataProcessor kernelProvider;
    OnReadyListener readyListener;

    public HeatOverlayOptions data(List<HeatNode> data) { nodes = data == null ? new ArrayList<HeatNode>() : data; return this; }
    public HeatOverlayOptions radius(int r) { radius = r; return this; }
    public HeatOverlayOptions size(int s) { size = s; return this; }
    public HeatOverlayOptions colorMapper(ColorMapper m) { colorMapper = m; return this; }
    public HeatOverlayOptions kernelProvider(HeatDataProcessor p) { kernelProvider = p; return this; }
    public HeatOverlayOptions readyListener(OnReadyListener l) { readyListener = l; return this; }
    public List<HeatNode> getData() { return nodes; }

    public interface ColorMapper {
        int getColor(double weight);
    }

    public interface HeatDataProcessor {
        float[] createKernel(int radius);
        int[] createPixels(List<HeatNode> list, float[] kernel, int radius, int realSize, ColorMapper colorMapper);
    }

    public interface OnReadyListener {
        void onReady();
    }
}
