/*
 * Builds and queries heat-map data. loadData projects each WeightedLatLng to world coordinates
 * through the overlay's projection and stores it in an R-tree keyed by position. It also records
 * the largest single weight and the heaviest cell of a coarse 256 by 256 grid. queryHeatPoints
 * searches the tree inside the given box and merges hits into square cells whose size grows as
 * scale drops, summing the weights in each cell. Before loadData runs, queries return an empty
 * list.
 */
package com.didi.map.animation;

import com.didi.map.core.point.DoublePoint;
import com.github.davidmoten.rtree.Entry;
import com.github.davidmoten.rtree.RTree;
import com.github.davidmoten.rtree.geometry.Point;
import com.github.davidmoten.rtree.geometry.Rectangle;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RTreeHeatSource implements HeatPointSource {
    private HeatTileOverlay projection;
    RTree<Double, Point> spatialIndex;
    double maxWeight;
    double gridMax;
    /**
     * Exponent applied to the zoom level when queryHeatPoints derives its threshold factor.
     */
    static int kernelPower = 4;

    public RTreeHeatSource(HeatTileOverlay projection) {
        this.projection = projection;
    }
    @Override
    public List<WeightedPoint> queryHeatPoints(DoublePoint tl, DoublePoint br, double scale) {
        final HashMap<CoordPair, WeightedPoint> set = new HashMap<CoordPair, WeightedPoint>();
        final ArrayList<WeightedPoint> list = new ArrayList<WeightedPoint>();
        // Cell size in world units: scale 1 gives 10 and scale 0.5 gives 20. Any scale above 10
        // gives 0, which the integer modulo below rejects with ArithmeticException.
        final int lod = (int)(10 / scale);
        double level = -Math.log(scale) / Math.log(2);
        double cmax = gridMax, cmin = maxWeight;
        double incr = (cmax - cmin) / 20;
        double factor = Math.pow(level, kernelPower)/ Math.pow(21.0, kernelPower - 1);
        factor -= 0.2;
        double threhold = factor * incr + cmin;
        int dtc = 0;
        if (threhold < cmin) 
            dtc = -1;
        else if (threhold == cmin)
            dtc = 0;
        else 
            dtc = 1;
        
        if (spatialIndex != null) {
            // Rectangle.create takes min x, min y, max x, max y, so br.y is the lower y bound and
            // tl.y the upper.
            spatialIndex.search(Rectangle.create(tl.x, br.y, br.x, tl.y))
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object item) {
                            addPoint((Entry<Double, Point>) item);
                        }

                        // Snaps the point to the centre of its lod cell and sums the weights per
                        // cell. With lod 20, x 57 gives 57 - 17 + 10 = 50, and x -3 gives 10
                        // because Java's remainder keeps the sign.
                        public void addPoint(Entry<Double, Point> entry) {
                            double w = entry.value().doubleValue();
                            CoordPair coord = new CoordPair();
                            Point geom = entry.geometry();
                            int x = (int)geom.x();
                            int y = (int)geom.y();
                            coord.x = x - x % lod + lod / 2;
                            coord.y = y - y % lod + lod / 2;
                            WeightedPoint wp = set.get(coord);
                            if (wp == null) {
                                wp = new WeightedPoint(coord, w);
                                set.put(coord, wp);
                                list.add(wp);
                            } else {
                                // The same object sits in list, so the new sum shows there too.
                                wp.setWeight(wp.getWeight() + w);
                            }
                        }
                    });
        }
        return list;
    }
    
    @Override
    public void loadData(List<? extends com.didi.map.outer.model.WeightedLatLng> list) {
        // Each load starts a fresh tree. RTree is immutable, so add returns a new tree, and that
        // result must be reassigned.
        spatialIndex = RTree.minChildren(22).maxChildren(32).create();
        com.didi.map.core.point.GeoPoint geo = null;
        DoublePoint pt = null;
        
        // 256 x 256 blocks
        int power = 8;
        float[][] grid = new float[1 << power][1 << power];
        int wx = 0, wy = 0;
        // Each of the 256 grid cells spans 2^20 world units per axis; world coordinates outside
        // 0..2^28 are counted in the nearest edge cell.
        int bs = (1 << 20);
        maxWeight = 0;
        for(com.didi.map.outer.model.WeightedLatLng wp : list) {
            com.didi.map.outer.model.LatLng ll = wp.getLatLng();
            // Degrees become integer microdegrees; the cast truncates toward zero.
            geo = new com.didi.map.core.point.GeoPoint((int)(ll.latitude*1E6),  (int)(ll.longitude*1E6));
            pt = projection.getProjection().toWorld(geo);
            double weight = wp.getWeight();
            spatialIndex = spatialIndex.add(weight, Point.create(pt.x, pt.y));
            if (weight > maxWeight) {
                maxWeight = weight;
            }
            // Example: an x of 3,000,000 falls in cell 2, since 3,000,000 / 1,048,576 is about
            // 2.86.
            wx = Math.max(0, Math.min((1 << power) - 1, (int)(pt.x / bs)));
            wy = Math.max(0, Math.min((1 << power) - 1, (int)(pt.y / bs)));
            grid[wx][wy] += weight;
        }

        // grid max
        for (int i = 0; i < (1 << power); i++) {
            // queryHeatPoints reads gridMax as the top of its range and maxWeight as the bottom.
            for (int j = 0; j < (1 << power); j++) {
                if (grid[i][j] > gridMax) {
                    gridMax = grid[i][j];
                }
            }
        }
    }
}
