package com.garvidor.didi.map.heat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.didi.common.map.MapView;
import com.didi.common.map.model.HeatNode;
import com.didi.common.map.model.HeatOverlay;
import com.didi.common.map.model.HeatOverlayOptions;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.WeightedLatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Heat map tile: weighted order positions (as HeatMapRequest builds them) are spread by the app's
 * kernel; the heaviest position gives the hottest pixel, and pixels far from every position stay 0.
 */
@RunWith(RobolectricTestRunner.class)
public class HeatKernelProviderTest {

    @Test
    public void heaviestPositionIsHottest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<HeatNode> nodes = new ArrayList<>();
        nodes.add(new WeightedLatLng(new LatLng(39.90, 116.30), 5));   // south-west, heavy
        nodes.add(new WeightedLatLng(new LatLng(39.95, 116.40), 1));   // north-east, light
        HeatOverlayOptions options = new HeatOverlayOptions().data(nodes).radius(20).size(256)
                .kernelProvider(new HeatKernelProvider())
                .colorMapper(new HeatOverlayOptions.ColorMapper() {
                    @Override
                    public int getColor(double weight) {
                        return (int) (weight * 100);
                    }
                });
        HeatOverlay overlay = new MapView(activity).getMap().addHeatOverlay(options);

        int[] pixels = overlay.getPixels();
        int best = 0;
        for (int i = 1; i < pixels.length; i++) {
            if (pixels[i] > pixels[best]) best = i;
        }
        assertEquals(20, best % 256);                      // the heavy point sits on the west edge
        assertTrue(best / 256 > 128);                      // and in the south half
        assertTrue(pixels[best] > 5 * pixels[236 + 20 * 256] - 100);
        assertTrue(pixels[236 + 20 * 256] > 0);            // the light point is on the tile too
        assertEquals(0, pixels[128 + 250 * 256]);          // far from both: transparent
    }
}
