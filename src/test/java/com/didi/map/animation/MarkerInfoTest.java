package com.didi.map.animation;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.didi.map.core.point.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarkerInfoTest {
    @Test
    public void settingTheIconsAgainKeepsTheAnchor() {
        Bitmap icon = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        MarkerInfo marker = new MarkerInfo("pin", new GeoPoint(39908700, 116397500), 0.5f, 0.5f, 10, 20, icon);
        marker.setIcons("pin", icon);
        assertEquals(0.4f, marker.getAnchorX(), 1e-6f);
        assertEquals(0.3f, marker.getAnchorY(), 1e-6f);
    }
}
