/*
 * Colour mapper for a heat overlay. Each weight gets an alpha from its square root, and a colour
 * running from orange 0xFDC53F at or below the minimum to red 0xF22605 at or above the maximum.
 * The bounds come from the heat info, or are 1 and 5 when it is null.
 */
package com.garvidor.didi.map.heat;

import android.graphics.Color;

import com.didi.common.map.model.HeatOverlayOptions;
import com.garvidor.didi.nmodel.NHeatOrderInfo;

/**
 * Maps a heat weight to a colour between a light orange and red.
 */
public class HeatColorMapper implements HeatOverlayOptions.ColorMapper {

    private NHeatOrderInfo heatInfo;

    public HeatColorMapper(NHeatOrderInfo heatInfo) {
        this.heatInfo = heatInfo;
    }

    @Override
    public int getColor(double weight) {
        int alpha;
        int red;
        int green;
        int blue;

        final int from = Color.argb(0x7f, 0xFD, 0xC5, 0x3F);
        final int to = Color.argb(0xff, 0xf2, 0x26, 0x05);
        final double min = heatInfo == null ? 1 : heatInfo.mMinValue;
        final double max = heatInfo == null ? 5 : heatInfo.mMaxValue;

        // Weights above 1 are capped. Roots of 0.5 or more are compressed: a root of 1 becomes (1
        // - 0.3) * 0.5 + 0.5 = 0.85, giving alpha 216.
        double alphaSqrt = Math.sqrt(weight > 1 ? 1 : weight);
        if(alphaSqrt >= 0.5) alphaSqrt = (alphaSqrt - 0.3f) * 0.5000000596046448 + 0.5;
        alpha = (int) (alphaSqrt*255);
        int debug = Color.argb(alpha, 0, 0, 0xff);

        if (weight <= min) {
            red = Color.red(from);
            green = Color.green(from);
            blue = Color.blue(from);
            return Color.argb(alpha, red, green, blue);
        } else if (weight >= max) {
            red = Color.red(to);
            green = Color.green(to);
            blue = Color.blue(to);
            return Color.argb(alpha, red, green, blue);
        } else {
            // linear interpolation between
            float[] colorFrom = new float[3];
            float[] colorTo = new float[3];
            Color.colorToHSV(from, colorFrom);
            Color.colorToHSV(to, colorTo);

            // Position between min and max is rounded to the nearest quarter. With min 1, max 5
            // and weight 2.6, percent is 40, and 40/25 + 0.5 = 2.1 truncates to 2, so newWeight is
            // 0.5 and the hue sits halfway. If min equals max, every weight takes one of the first
            // two branches.
            int percent = (int) ((weight - min) * 1.f / (max - min) * 100);
            double newWeight = ((int) (percent / 25.0 + 0.5)) * 25 / 100.0;
            float[] hsv = new float[3];
            hsv[0] = (float)
                    (colorFrom[0] + (newWeight * (colorTo[0] - colorFrom[0])));
            // Saturation and value are always the average of the two end colours; only the hue
            // follows newWeight.
            hsv[1] = (float) ((colorFrom[1] + colorTo[1]) * 0.5);
            hsv[2] = (float) ((colorFrom[2] + colorTo[2]) * 0.5);
            return Color.HSVToColor(alpha, hsv);
        }
    }
}
