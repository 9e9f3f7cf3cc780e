// Stand-in for the maker's map/navigation SDK class HeatOverlayOptions (maker SDK, not in the tree).
package com.didi.map.outer.model;

public class HeatOverlayOptions {
    public com.didi.map.outer.model.HeatOverlayOptions.ColorScheme getColorScheme() { return null; }
    public java.util.List getData() { return null; }
    public int getGridSize() { return 0; }
    public com.didi.map.outer.model.HeatOverlayOptions.HeatAlgorithm getHeatAlgorithm() { return null; }
    public com.didi.map.outer.model.HeatOverlayOptions.OnLoadListener getOnLoadListener() { return null; }
    public interface ColorScheme {
        int getColor(double p0);
    }
    public static class Gradient {

    }
    public static class HeatAlgorithm {
        public int[] computeColors(java.util.List p0, float[] p1, int p2, int p3, com.didi.map.outer.model.HeatOverlayOptions.ColorScheme p4) { return null; }
        public float[] createFadeMatrix(int p0) { return null; }
    }
    /** A caller's own kernel and colouring of heat tiles. */
    public abstract static class HeatRenderer {
        public abstract float[] generateKernel(int radius);
        public abstract int[] generateColors(java.util.List<HeatPoint> points, float[] kernel, int radius, int width, Gradient gradient);
    }
    public static class OnLoadListener {
        public Object onLoaded() { return null; }
    }
}
