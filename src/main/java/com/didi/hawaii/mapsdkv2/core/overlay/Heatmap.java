/*
 * Renders a heat map as 256-pixel bitmap tiles for the native tile overlay. On the first
 * createTile call, the weighted coordinates are projected and loaded into an R-tree Index.
 * setPoints and onRemove drop that index under the object's lock, so the next tile rebuilds it.
 * For each tile, renderTile queries the index over the tile bounds widened by the radius, merges
 * the hits into grid cells, shifts them into tile coordinates and splats a kernel to produce
 * colours. It uses either the built-in kernel and colour ramp or a supplied renderer and gradient.
 */
package com.didi.hawaii.mapsdkv2.core.overlay;

import android.graphics.Bitmap;

import com.didi.hawaii.mapsdkv2.common.MapUtils;
import com.didi.hawaii.mapsdkv2.core.MapContext;
import com.didi.hawaii.mapsdkv2.view.ViewTask;
import com.didi.map.common.utils.MathBaseUtil;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Heatmap extends TileOverlay {
    private int radius;
    /**
     * When set, this replaces both the built-in kernel and the built-in pixel colouring.
     */
    private com.didi.map.outer.model.HeatOverlayOptions.HeatRenderer palette;
    private com.didi.map.outer.model.HeatOverlayOptions.Gradient gradient;
    private List<WeightedLatLng> points;
    /**
     * Built lazily from points inside createTile and cleared whenever the points change; every
     * read and write is guarded by synchronized(this).
     */
    private Index index;

    public Heatmap(MapContext map, HeatmapOptions options) {
        super(map, options);
        this.radius = options.radius;
        this.points = options.points;
        this.palette = options.palette;
        this.gradient = options.gradient;
    }

    @Override
    protected void onAdd() {
        // onRemove resets nativeId to -1, so any other value means a native tile overlay still
        // exists, and it is removed before a new one is added.
        if (nativeId == -1) {
            nativeId = mapCanvas.addTileOverlay(this);

        } else {
            mapCanvas.removeTileOverlay(nativeId);
            nativeId = mapCanvas.addTileOverlay(this);
        }
    }

    @Override
    protected void onRemove() {
        mapCanvas.removeTileOverlay(nativeId);
        nativeId = -1;
        synchronized (this) {
            this.index = null;
        }
    }

    public void setPoints(final List<WeightedLatLng> points) {
        this.points = points;
        // Clearing the index makes the next createTile rebuild it from the new list; the posted
        // reload asks the canvas to request tiles again.
        synchronized (this) {
            this.index = null;
        }

        getMapContext().postTask(new ViewTask() {
            @Override
            public void run() {
                mapCanvas.reloadTileOverlay(nativeId);
            }
        });
    }

    @Override
    public Bitmap createTile(int x, int y, int zoom) {
        // Index building and tile rendering share the lock with setPoints and onRemove, so a tile
        // is not drawn from a half-built or just-cleared index.
        synchronized (this) {
            if (index == null) {
                index = new Index();
                index.build(points);
            }

            // Flips the row number: the expression equals 2^zoom - y - 1, so at zoom 2 row 0
            // becomes 3 and row 3 becomes 0.
            int tileY = (int)((1 << zoom) * 256 / 256.0) - y - 1;
            Tile tile = new Tile(x, tileY, zoom);
            return renderTile(MapUtils.getScale(zoom), tile);
        }
    }

    private float[] createKernel() {
        // A square of side 2*radius stored row by row; radius 10 gives 400 entries.
        float[] kernel = new float[radius * 2 * 2 * radius];

        double decay = 10.0;

        for (int i = 0; i < radius * 2; i++) {
            for (int j = 0; j < radius * 2; j++) {
                float d = (float) Math.sqrt((i - radius) * (i - radius) + (j - radius) * (j - radius));
                // Cells farther than radius from the centre get zero, which keeps the kernel
                // circular.
                float ratio = 1 - d / radius;
                if (ratio < 0) {
                    kernel[i * 2 * radius + j] = 0;
                    continue;
                }
                // An exponential falloff, shifted so that it reaches zero at d = radius; dividing
                // by exp(0) = 1 leaves it unchanged. With radius 10 the centre value is 1 - e^-1,
                // about 0.63.
                float k = (float) ((Math.exp(-d / decay) - (Math.exp(-radius / decay)))/(Math.exp(0)));
                kernel[i * 2 * radius + j] = k;
            }
        }

        return kernel;
    }

    private Bitmap renderTile(double scale, Tile tile) {
        float[] kernel = palette == null ? createKernel() : palette.generateKernel(radius);
        DoublePoint min = tile.scaledMin(scale);
        DoublePoint max = tile.scaledMax(scale);

        // 当前级别相对22级的像素比例
        double scaleFactor20 = 1 / Math.pow(2, 22 - tile.getZoom());
        // Widens the tile by radius times 2^(22 - zoom), e.g. 160 at zoom 18 with radius 10, so
        // points just outside the tile whose kernel reaches inside are still drawn.
        double minX = min.x - radius / scaleFactor20;
        double maxY = min.y + radius / scaleFactor20;
        double maxX = max.x + radius / scaleFactor20;
        double minY = max.y - radius / scaleFactor20;
        // As in Tile, the min corner carries the larger y, so the widened corners are rebuilt as
        // (minX, maxY) and (maxX, minY).
        DoublePoint min2 = new DoublePoint(minX, maxY);
        DoublePoint max2 = new DoublePoint(maxX, minY);

        // index is non-null here because createTile builds it under the same lock before calling
        // this method.
        List<WeightedPoint> data = index.query(min2, max2, scaleFactor20);

        List<com.didi.map.outer.model.HeatPoint> tileData = new java.util.ArrayList<>();
        for (WeightedPoint point : data) {
            DoublePoint wPoint = point.getPoint();
            double weight = point.getWeight();
            // Offsets are measured from the tile's min corner, with y reversed because that corner
            // has the larger y, then multiplied by the zoom-dependent rate from MathBaseUtil.
            double x = (wPoint.x - min.x);
            double y = (min.y - wPoint.y);
            double rate = MathBaseUtil.getScaleFrom20(tile.getZoom());
            x *= rate;
            y *= rate;
            tileData.add(new com.didi.map.outer.model.HeatPoint(x, y, weight));
        }

        int[] buffer = palette == null ? renderPixels(tileData, kernel, radius, 256)
                : palette.generateColors(tileData, kernel, radius, 256, gradient);

        try {
            // If the bitmap cannot be created, the error is printed and this tile gets null.
            return Bitmap.createBitmap(buffer, 256, 256, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
        return null;
    }

    private int[] renderPixels(List<com.didi.map.outer.model.HeatPoint> latLngs, float[] kernal, float radius, int width) {
        float[] values = new float[width * width];
        int[] pixels = new int[width * width];

        if (latLngs == null || latLngs.isEmpty()) return pixels;

        for (com.didi.map.outer.model.HeatPoint latLng : latLngs) {
            double count = latLng.getIntensity();
            double centerX = latLng.getX();
            double centerY = latLng.getY();
            // The negated test skips NaN intensities as well as zero and negative ones.
            if (!(count > 0)) continue;
            for (int i = 0; i < radius * 2; i++) {
                for (int j = 0; j < radius * 2; j++) {
                    int x = (int) (centerX - radius + i);
                    int y = (int) (centerY - radius + j);
                    if (y < 0 || x < 0 || y >= width || x >= width)
                        continue;
                    // The kernel is read with i and j swapped relative to createKernel; that
                    // kernel is symmetric in both, so the result is the same.
                    values[y * width + x] += kernal[j * 2 * (int) radius + i] * count;
                }
            }
        }

        for (int i = 0; i < width * width; i++) {
            // Pixels with no accumulated heat stay 0, which is fully transparent in ARGB_8888.
            if (values[i] > 0) {
                pixels[i] = MathBaseUtil.colorForValue(values[i]);
            }
        }

        return pixels;
    }

    @Override
    protected void onVisibleChanged(boolean visible) {}

    @Override
    protected void onAlphaChanged(float opacity) {}

    public static final class HeatmapOptions extends TileOverlay.TileOptions {
        private int radius;
        private List<WeightedLatLng> points;
        private com.didi.map.outer.model.HeatOverlayOptions.HeatRenderer palette;
        private com.didi.map.outer.model.HeatOverlayOptions.Gradient gradient;

        public void setPalette(com.didi.map.outer.model.HeatOverlayOptions.HeatRenderer palette) {
            this.palette = palette;
        }

        public void setGradient(com.didi.map.outer.model.HeatOverlayOptions.Gradient gradient) {
            this.gradient = gradient;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }

        public void setPoints(List<WeightedLatLng> points) {
            this.points = points;
        }
    }

    public static final class WeightedLatLng {
        private LatLng location;
        private double weight;

        public WeightedLatLng(LatLng location, double weight) {
            this.location = location;
            this.weight = weight;
        }

        public double getWeight() {
            return weight;
        }

        public LatLng getLocation() {
            return location;
        }
    }

    public static final class Index {
        double maxWeight;
        double maxDensity;
        com.github.davidmoten.rtree.RTree<Double, com.github.davidmoten.rtree.geometry.Point> tree;

        public void build(List<WeightedLatLng> list) {
            // The RTree is immutable, so every add returns a new tree that must be reassigned.
            tree = com.github.davidmoten.rtree.RTree.minChildren(22)
                    .maxChildren(32)
                    .create();

            maxWeight = 0;

            /**
             * 1. 将所有的经纬度按权重累加到256*256的一个数组中。
             */
            float[][] map = new float[256][256];

            for (WeightedLatLng latlng : list) {
                LatLng location = latlng.getLocation();
                // Coordinates are truncated to integer millionths of a degree before projection.
                DoublePoint point = MathBaseUtil.geoToPixel20(new GeoPoint((int)(location.latitude * 1e6), (int)(location.longitude * 1e6)));
                double weight = latlng.getWeight();
                tree = tree.add(weight, com.github.davidmoten.rtree.geometry.Point.create(point.x, point.y));

                // maxWeight keeps the largest single weight, while the grid sum below feeds
                // maxDensity.
                if (weight > maxWeight) maxWeight = weight;
                // A point on the world's edge (longitude 180) is counted in the edge cell.
                map[Math.max(0, Math.min(255, (int)(point.x / 1048576)))][Math.max(0, Math.min(255, (int)(point.y / 1048576)))] += weight;
            }

            /**
             * 得到数组中单个格子的最大密度
             */
            for (int i = 0; i < 256; i++) {
                for (int j = 0; j < 256; j++) {
                    // maxDensity starts at 0 because each rebuild creates a new Index.
                    if (map[i][j] > maxDensity) maxDensity = map[i][j];
                }
            }
        }

        public List<WeightedPoint> query(DoublePoint min, DoublePoint max, double scaleFactor20) {
            HashMap<DoublePoint, WeightedPoint> map = new HashMap<>();
            List<WeightedPoint> list = new ArrayList<>();

            // 单个格子对应的像素
            final int pixelWidth = (int)(10 / scaleFactor20);

            if (tree != null) {
                // The search rectangle takes (minX, minY, maxX, maxY); because min carries the
                // larger y, max.y is passed as the lower y.
                tree.search(com.github.davidmoten.rtree.geometry.Rectangle.create(min.x, max.y, max.x, min.y)).subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        DoublePoint key;

                        double weight = ((com.github.davidmoten.rtree.Entry<Double, com.github.davidmoten.rtree.geometry.Point>)o).value();
                        key = new DoublePoint();
                        com.github.davidmoten.rtree.geometry.Point point = ((com.github.davidmoten.rtree.Entry<Double, com.github.davidmoten.rtree.geometry.Point>)o).geometry();
                        int x = (int) point.x();
                        int y = (int) point.y();
                        // Snaps the hit to the centre of its pixelWidth cell: pixelWidth is 10 /
                        // scaleFactor20, which is 40 at zoom 20, so x 1234 becomes 1234 - 34 + 20
                        // = 1220.
                        key.x = x - x % pixelWidth + pixelWidth / 2;
                        key.y = y - y % pixelWidth + pixelWidth / 2;

                        // A key already in the map adds its weight to the existing entry; a new
                        // key creates an entry that is also appended to the result list.
                        WeightedPoint tmp = map.get(key);
                        if (tmp == null) {
                            tmp = new WeightedPoint(key, weight);
                            map.put(key, tmp);
                            list.add(tmp);
                        } else {
                            tmp.setWeight(tmp.getWeight() + weight);
                        }
                    }
                });
            }
            // Returns an empty list when no tree has been built.
            return list;
        }
    }

    public static final class WeightedPoint {
        private DoublePoint point;
        private double weight;

        public WeightedPoint(DoublePoint latLng, double weight) {
            this.point = latLng;
            this.weight = weight;
        }

        public DoublePoint getPoint() {
            return point;
        }

        public double getWeight() {
            return weight;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }

        /**
         * Equality and hash use only the point, so two entries for the same cell match whatever
         * their weights.
         */
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof WeightedPoint)) {
                return false;
            }

            WeightedPoint o = (WeightedPoint)obj;
            if (o == null || o.point == null) {
                return false;
            }

            return o.point.equals(point);
        }

        @Override
        public int hashCode() {
            return point.hashCode();
        }

        @Override
        public String toString() {
            return point.x + "" + point.y;
        }
    }

    public static final class Tile {
        private int tileX;
        private int tileY;
        private int zoom;
        private DoublePoint min;
        private DoublePoint max;

        public int getZoom() {
            return zoom;
        }

        public Tile(int x, int y, int zoom) {
            this.tileX = x;
            this.tileY = y;
            this.zoom = zoom;

            // The min corner takes the larger y and max the smaller, e.g. tile (1, 2) spans min
            // (256, 768) to max (512, 512).
            min = new DoublePoint(x * 256, (y + 1) * 256);
            max = new DoublePoint((x + 1) * 256, y * 256);
        }

        public DoublePoint scaledMin(double scale) {
            DoublePoint result = new DoublePoint();
            result.x = min.x / scale;
            result.y = min.y / scale;
            return result;
        }

        public DoublePoint scaledMax(double scale) {
            DoublePoint result = new DoublePoint();
            result.x = max.x / scale;
            result.y = max.y / scale;
            return result;
        }
    }
}
