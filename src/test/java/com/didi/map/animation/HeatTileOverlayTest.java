package com.didi.map.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.didi.map.core.base.impl.MapCamera;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.HeatDataNode;
import com.didi.map.outer.model.HeatOverlayOptions;
import com.didi.map.outer.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/** Heat tiles through the engine: MapImpl's map API, HeatTileOverlay and RTreeHeatSource. */
@RunWith(RobolectricTestRunner.class)
public class HeatTileOverlayTest {
    @Test
    public void heatTileAroundTheDataIsColoured() throws Exception {
        MapImpl map = new MapImpl(RuntimeEnvironment.getApplication());
        map.mapRenderer.resize(1080, 1920);
        final List<HeatDataNode> data = new ArrayList<>();
        data.add(new HeatDataNode(new LatLng(39.9087, 116.3975), 5));
        data.add(new HeatDataNode(new LatLng(39.9090, 116.3980), 3));
        HeatOverlayOptions options = new HeatOverlayOptions() {
            @Override public java.util.List getData() { return data; }
            @Override public int getGridSize() { return 20; }
        };
        HeatTileOverlay overlay = new HeatTileOverlay(map, options);
        Thread.sleep(500);
        // camera on the data at level 16
        map.getMap();
        MapCamera camera = map.mapRenderer.getCamera();
        camera.moveTo(new GeoPoint(39908700, 116397500), com.didi.map.core.base.impl.MapState.scaleOfLevel(16), 0);
        assertEquals(16, map.getMap().getZoomLevel());
        // the tile holding the data at level 16 (x from the left, y from the top)
        double lon = 116.3975, lat = 39.9087;
        int n = 1 << 16;
        int tileX = (int) ((lon + 180) / 360 * n);
        double sin = Math.sin(Math.toRadians(lat));
        int tileYTop = (int) ((0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * n);
        int tileY = tileYTop; // rows counted from the top, as the engine asks
        byte[] header = ByteBuffer.allocate(12).order(java.nio.ByteOrder.LITTLE_ENDIAN).putInt(tileX).putInt(tileY).putInt(16).array();
        Bitmap tile = overlay.onLoadHeatTile(header);
        assertNotNull(tile);
        int coloured = 0;
        for (int x = 0; x < tile.getWidth(); x += 4) {
            for (int y = 0; y < tile.getHeight(); y += 4) {
                if ((tile.getPixel(x, y) >>> 24) != 0) coloured++;
            }
        }
        System.out.println("coloured=" + coloured + " header tile " + tileX + "," + tileY);
        assertTrue("coloured " + coloured, coloured > 0);
    }

    @Test
    public void pointOnTheDateLineLoads() {
        MapImpl map = new MapImpl(RuntimeEnvironment.getApplication());
        HeatTileOverlay overlay = new HeatTileOverlay(map, new HeatOverlayOptions() {
            @Override public java.util.List getData() { return new ArrayList<HeatDataNode>(); }
            @Override public int getGridSize() { return 20; }
        });
        RTreeHeatSource source = new RTreeHeatSource(overlay);
        List<HeatDataNode> data = new ArrayList<>();
        data.add(new HeatDataNode(new LatLng(39.9087, 180.0), 4));
        source.loadData(data);
        assertEquals(4.0, source.gridMax, 1e-9);
    }

    @Test
    public void removedOverlayIsNotKeptByTheMap() throws Exception {
        MapImpl map = new MapImpl(RuntimeEnvironment.getApplication());
        HeatTileOverlay overlay = new HeatTileOverlay(map, new HeatOverlayOptions() {
            @Override public java.util.List getData() { return new ArrayList<HeatDataNode>(); }
            @Override public int getGridSize() { return 20; }
        });
        Thread.sleep(200);
        overlay.remove();
        WeakReference<HeatTileOverlay> removed = new WeakReference<>(overlay);
        overlay = null;
        for (int i = 0; i < 20 && removed.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        assertNull("the map still holds the removed overlay", removed.get());
        map.getMap().notifyMoveAnimation(0.5);
    }
}
