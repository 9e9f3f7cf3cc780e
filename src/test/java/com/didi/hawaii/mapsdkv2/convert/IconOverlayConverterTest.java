package com.didi.hawaii.mapsdkv2.convert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.hawaii.mapsdkv2.core.MapCanvas;
import com.didi.hawaii.mapsdkv2.core.MapContext;
import com.didi.hawaii.mapsdkv2.core.overlay.PolygonBorder;
import com.didi.map.outer.model.IconOverlayOptions;
import com.didi.map.outer.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An icon overlay of the map API becomes a bordered polygon on the engine's canvas: the fill, and
 * a closed border line (its first point repeated at the end) whose width is the stroke in dp; a
 * later border colour with a half alpha byte reaches the line.
 */
@RunWith(RobolectricTestRunner.class)
public class IconOverlayConverterTest {

    @Test
    public void iconOverlayBecomesAFilledPolygonWithAClosedBorder() {
        MapContext map = new MapContext(RuntimeEnvironment.getApplication());
        LatLng[] square = {new LatLng(39.90, 116.30), new LatLng(39.90, 116.31),
                new LatLng(39.91, 116.31), new LatLng(39.91, 116.30)};
        IconOverlayOptions icon = new IconOverlayOptions().points(square).fillColor(0x5500FF00)
                .strokeColor(0xFF0000FF).strokeWidth(8f).zIndex(3);

        PolygonBorder border = new PolygonBorder(map, new IconOverlayConverter().convert(icon, map));
        map.addOverlay(border);
        shadowOf(Looper.getMainLooper()).idle();

        MapCanvas canvas = map.getMapCanvas();
        assertEquals(1, canvas.count("polygon"));
        assertEquals(1, canvas.count("polyline"));
        MapCanvas.Element line = null;
        MapCanvas.Element fill = null;
        for (int id = 1; id < 10; id++) {
            MapCanvas.Element e = canvas.getElement(id);
            if (e != null && e.kind.equals("polyline")) line = e;
            if (e != null && e.kind.equals("polygon")) fill = e;
        }
        assertEquals(0x5500FF00, fill.color);
        assertEquals(5, line.points.length);
        assertEquals(square[0].latitude, line.points[4].latitude, 0);
        assertEquals(square[0].longitude, line.points[4].longitude, 0);
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        assertEquals(8f / density, line.width, 1e-6);

        border.setColor(0x800000FF);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0x800000FF, line.color);

        map.removeOverlay(border);
        assertEquals(0, canvas.count("polygon") + canvas.count("polyline"));
    }
}
