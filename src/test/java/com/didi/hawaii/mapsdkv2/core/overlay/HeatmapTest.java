package com.didi.hawaii.mapsdkv2.core.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.didi.hawaii.mapsdkv2.core.MapContext;
import com.didi.map.common.utils.MathBaseUtil;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * Heat map: the weighted points go into the R-tree index; a tile's query finds only the points
 * under it (snapped to grid cells, weights summed) and the tile is coloured where they are.
 */
@RunWith(RobolectricTestRunner.class)
public class HeatmapTest {

    private static final LatLng LIBRARY = new LatLng(39.9087, 116.3975);
    private static final LatLng STATION = new LatLng(39.9000, 116.4270);

    private static List<Heatmap.WeightedLatLng> points() {
        return Arrays.asList(
                new Heatmap.WeightedLatLng(LIBRARY, 2),
                new Heatmap.WeightedLatLng(LIBRARY, 3),
                new Heatmap.WeightedLatLng(STATION, 1));
    }

    private static DoublePoint pixel20(LatLng l) {
        return MathBaseUtil.geoToPixel20(new GeoPoint((int) (l.latitude * 1e6), (int) (l.longitude * 1e6)));
    }

    @Test
    public void queryFindsOnlyThePointsInTheBoxWithWeightsSummed() {
        Heatmap.Index index = new Heatmap.Index();
        index.build(points());
        DoublePoint p = pixel20(LIBRARY);
        // A 2000 level-20 px box around the library (the station is ~2.5 km, ~80000 px, away).
        List<Heatmap.WeightedPoint> found = index.query(new DoublePoint(p.x - 1000, p.y - 1000),
                new DoublePoint(p.x + 1000, p.y + 1000), 0.5);
        assertEquals(1, found.size());
        assertEquals(5.0, found.get(0).getWeight(), 1e-9);
    }

    @Test
    public void pointOnTheDateLineIsCountedInTheEdgeCell() {
        Heatmap.Index index = new Heatmap.Index();
        index.build(Arrays.asList(new Heatmap.WeightedLatLng(new LatLng(39.9, 180.0), 4)));
        assertEquals(4.0, index.maxDensity, 1e-9);
    }

    @Test
    public void tileIsColouredAtThePointsOnly() {
        Heatmap.HeatmapOptions options = new Heatmap.HeatmapOptions();
        options.setRadius(20);
        options.setPoints(points());
        Heatmap heatmap = new Heatmap(new MapContext(), options);

        int zoom = 15;
        double n = 1 << zoom;
        double fx = (LIBRARY.longitude + 180) / 360 * n;
        double sin = Math.sin(Math.toRadians(LIBRARY.latitude));
        double fy = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * n;
        int x = (int) fx, y = (int) fy;
        Bitmap tile = heatmap.createTile(x, y, zoom);
        assertNotNull(tile);
        int px = (int) ((fx - x) * 256), py = (int) ((fy - y) * 256);
        // Points are drawn at the centre of their grid cell (40 px at zoom 15), so the blob lies
        // within 20 px of the library's own pixel.
        boolean near = false;
        for (int i = Math.max(0, px - 20); i <= Math.min(255, px + 20); i++) {
            for (int j = Math.max(0, py - 20); j <= Math.min(255, py + 20); j++) {
                near |= Color.alpha(tile.getPixel(i, j)) > 0;
            }
        }
        assertTrue("coloured at the library", near);
        int farX = px < 128 ? 250 : 5, farY = py < 128 ? 250 : 5;
        assertEquals("clear far from any point", 0, Color.alpha(tile.getPixel(farX, farY)));
    }
}
