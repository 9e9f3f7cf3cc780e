// Stand-in for the maker's common map SDK (vendor-neutral map API): HeatOverlay.
package com.didi.common.map.model;

import android.graphics.Bitmap;

import com.didi.common.map.Map;
import com.didi.map.outer.model.HeatPoint;

/**
 * A heat layer: the kernel and pixels come from the options' processor, then onReady fires. The
 * weighted positions also go to the engine's heat overlay, whose tiles the map view draws; then
 * onReady fires once the engine has loaded them.
 */
public class HeatOverlay {
    private final Map map;
    private final HeatOverlayOptions options;
    private int[] pixels;
    private double[] worldBox;
    private com.didi.map.outer.model.HeatOverlay engineHeat;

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
        if (options.readyListener != null && engineHeat == null) options.readyListener.onReady();
    }

    /**
     * Weighted positions (world coordinates) are placed on the overlay's one tile, which spans their
     * bounding box inside a margin of one kernel radius; other nodes are already in tile pixels.
     */
    static java.util.List<HeatNode> toTile(java.util.List<HeatNode> nodes, int size, int radius) {
        double[] box = worldBounds(nodes);
        if (box == null) return nodes;
        double minX = box[0], minY = box[1];
        double span = Math.max(box[2] - minX, box[3] - minY);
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

    /** The bounding box (minX, minY, maxX, maxY) of the weighted positions; null without any. */
    private static double[] worldBounds(java.util.List<HeatNode> nodes) {
        if (nodes == null) return null;
        double[] box = null;
        for (HeatNode n : nodes) {
            if (!(n instanceof WeightedLatLng)) continue;
            if (box == null) box = new double[]{n.getX(), n.getY(), n.getX(), n.getY()};
            box[0] = Math.min(box[0], n.getX()); box[2] = Math.max(box[2], n.getX());
            box[1] = Math.min(box[1], n.getY()); box[3] = Math.max(box[3], n.getY());
        }
        return box;
    }

    /**
     * The world square (left, top, side; Web-Mercator 0..1) the heat tile covers: the nodes'
     * bounding box grown by the kernel radius, as toTile places them; null without world nodes.
     */
    static double[] worldBox(java.util.List<HeatNode> nodes, int size, int radius) {
        double[] box = worldBounds(nodes);
        if (box == null) return null;
        double minX = box[0], minY = box[1];
        double span = Math.max(box[2] - minX, box[3] - minY);
        double inner = Math.max(1, size - 2 * radius);
        if (span == 0) {
            double perPixel = 1e-6;
            return new double[]{minX - size / 2.0 * perPixel, minY - size / 2.0 * perPixel, size * perPixel};
        }
        double perPixel = span / inner;
        return new double[]{minX - radius * perPixel, minY - radius * perPixel, size * perPixel};
    }

    /** The engine's heat options: the weighted positions, the kernel radius, the processor's kernel and colours. */
    public com.didi.map.outer.model.HeatOverlayOptions engineOptions(final Runnable loaded) {
        final java.util.List<com.didi.map.outer.model.HeatDataNode> data = new java.util.ArrayList<>();
        for (HeatNode n : options.nodes) if (n instanceof WeightedLatLng) data.add(new com.didi.map.outer.model.HeatDataNode(
                new com.didi.map.outer.model.LatLng(((WeightedLatLng) n).latLng.latitude, ((WeightedLatLng) n).latLng.longitude), n.getValue()));
        return new com.didi.map.outer.model.HeatOverlayOptions() {
            @Override public java.util.List getData() { return data; }
            @Override public int getGridSize() { return options.radius; }
            @Override public ColorScheme getColorScheme() { return options.colorMapper == null ? null : options.colorMapper::getColor; }
            @Override public HeatAlgorithm getHeatAlgorithm() {
                return options.kernelProvider == null ? null : new HeatAlgorithm() {
                    @Override public float[] createFadeMatrix(int radius) { return options.kernelProvider.createKernel(radius); }
                    @Override public int[] computeColors(java.util.List points, float[] kernel, int radius, int size, ColorScheme colors) {
                        java.util.List<HeatNode> nodes = new java.util.ArrayList<>();
                        for (Object o : points) nodes.add(new HeatNode(((HeatPoint) o).getX(), ((HeatPoint) o).getY(), ((HeatPoint) o).getIntensity()));
                        return options.kernelProvider.createPixels(nodes, kernel, radius, size, colors::getColor);
                    }
                };
            }
            @Override public OnLoadListener getOnLoadListener() {
                return new OnLoadListener() {
                    @Override public Object onLoaded() {
                        loaded.run();
                        if (options.readyListener != null) options.readyListener.onReady();
                        return null;
                    }
                };
            }
        };
    }

    public com.didi.map.outer.model.HeatOverlay join(com.didi.map.outer.model.HeatOverlay engineHeat) { return this.engineHeat = engineHeat; }

    /** The engine's heat tile level now (its camera's zoom level), -1 without the engine's overlay. */
    public int getTileZoom() {
        if (engineHeat == null) return -1;
        com.didi.map.core.base.impl.MapProjection p = engineHeat.getTileOverlay().getProjection().getMapProjection();
        p.updateState();
        return p.getZoomLevel();
    }

    /** The engine's heat tile x, y (rows from the top) at that level, as the engine loads it to draw. */
    public Bitmap getTile(int x, int y, int zoom) {
        return engineHeat.getTileOverlay().onLoadHeatTile(java.nio.ByteBuffer.allocate(12).order(java.nio.ByteOrder.LITTLE_ENDIAN)
                .putInt(x).putInt(y).putInt(zoom).array());
    }

    public double[] getWorldBox() { return worldBox; }
    public int getSize() { return options.size; }
    public int[] getPixels() { return pixels; }
    public HeatOverlayOptions getOptions() { return options; }
    public void remove() { map.removeHeatOverlayInternal(this); }
}
