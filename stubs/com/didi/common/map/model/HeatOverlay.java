// Stand-in for the maker's common map SDK (vendor-neutral map API): HeatOverlay.
package com.didi.common.map.model;

import com.didi.common.map.Map;

/** A heat layer: the kernel and pixels come from the options' processor, then onReady fires. */
public class HeatOverlay {
    private final Map map;
    private final HeatOverlayOptions options;
    private int[] pixels;
    private double[] worldBox;

    public HeatOverlay(Map map, HeatOverlayOptions options) {
        this.map = map;
        this.options = options;
    }

    public void build() {
        worldBox = worldBox(options.nodes, options.size, options.radius);
        if (options.kernelProvider != null && options.colorMapper != null) {
            float[] kernel = options.kernelProvider.createKernel(options.radius);
            pixels = options.kernelProvider.createPixels(toTile(options.nodes, options.size, options.radius), kernel, options.radius, options.size, options.colorMapper);
        }
        if (options.readyListener != null) options.readyListener.onReady();
    }

    /**
     * Weighted positions (world coordinates) are placed on the overlay's one tile, which spans their
     * bounding box inside a margin of one kernel radius; other nodes are already in tile pixels.
     */
    static java.util.List<HeatNode> toTile(java.util.List<HeatNode> nodes, int size, int radius) {
        if (nodes == null || nodes.isEmpty()) return nodes;
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        boolean world = false;
        for (HeatNode n : nodes) {
            if (!(n instanceof WeightedLatLng)) continue;
            world = true;
            minX = Math.min(minX, n.getX()); maxX = Math.max(maxX, n.getX());
            minY = Math.min(minY, n.getY()); maxY = Math.max(maxY, n.getY());
        }
        if (!world) return nodes;
        double span = Math.max(maxX - minX, maxY - minY);
        double inner = Math.max(1, size - 2 * radius);
        java.util.List<HeatNode> out = new java.util.ArrayList<>(nodes.size());
        for (HeatNode n : nodes) {
            if (!(n instanceof WeightedLatLng)) { out.add(n); continue; }
            double x = span == 0 ? size / 2.0 : radius + (n.getX() - minX) / span * inner;
            double y = span == 0 ? size / 2.0 : radius + (n.getY() - minY) / span * inner;
            out.add(new HeatNode(x, y, n.getValue()));
        }
        return out;
    }

    /**
     * The world square (left, top, side; Web-Mercator 0..1) the heat tile covers: the nodes'
     * bounding box grown by the kernel radius, as toTile places them; null without world nodes.
     */
    static double[] worldBox(java.util.List<HeatNode> nodes, int size, int radius) {
        if (nodes == null) return null;
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        boolean world = false;
        for (HeatNode n : nodes) {
            if (!(n instanceof WeightedLatLng)) continue;
            world = true;
            minX = Math.min(minX, n.getX()); maxX = Math.max(maxX, n.getX());
            minY = Math.min(minY, n.getY()); maxY = Math.max(maxY, n.getY());
        }
        if (!world) return null;
        double span = Math.max(maxX - minX, maxY - minY);
        double inner = Math.max(1, size - 2 * radius);
        if (span == 0) {
            double perPixel = 1e-6;
            return new double[]{minX - size / 2.0 * perPixel, minY - size / 2.0 * perPixel, size * perPixel};
        }
        double perPixel = span / inner;
        return new double[]{minX - radius * perPixel, minY - radius * perPixel, size * perPixel};
    }

    public double[] getWorldBox() { return worldBox; }
    public int getSize() { return options.size; }
    public int[] getPixels() { return pixels; }
    public HeatOverlayOptions getOptions() { return options; }
    public void remove() { map.removeHeatOverlayInternal(this); }
}
