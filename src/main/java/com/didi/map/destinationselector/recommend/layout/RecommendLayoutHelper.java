package com.didi.map.destinationselector.recommend.layout;

import com.didi.map.destinationselector.pin.Pin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Puts the label of each recommendation on the left (side 0) or the right (side 1) of its point,
 * so that labels stay on screen and do not cover each other. Pins are placed from left to right;
 * the right side is tried first.
 */
public class RecommendLayoutHelper {

    public static void layoutPins(List<Pin> pins, int screenWidth) {
        if (pins == null || pins.isEmpty()) {
            return;
        }
        List<Pin> sorted = new ArrayList<>(pins);
        Collections.sort(sorted);
        List<double[]> placed = new ArrayList<>();
        for (Pin pin : sorted) {
            double w = pin.getWidth();
            double h = pin.getHeight();
            double anchor = pin.getSide() == 0 ? pin.getScreenX() + w : pin.getScreenX();
            double top = pin.getScreenY() - h / 2;
            double bottom = top + h;
            int chosen = anchor + w <= screenWidth ? 1 : 0;
            for (int side = 1; side >= 0; side--) {
                double left = side == 0 ? anchor - w : anchor;
                double right = left + w;
                if (left < 0 || right > screenWidth) {
                    continue;
                }
                if (!overlaps(placed, left, top, right, bottom)) {
                    chosen = side;
                    break;
                }
            }
            double left = chosen == 0 ? anchor - w : anchor;
            placed.add(new double[]{left, top, left + w, bottom});
            pin.setSide(chosen);
            pin.refresh();
        }
    }

    private static boolean overlaps(List<double[]> boxes, double left, double top, double right, double bottom) {
        for (double[] b : boxes) {
            if (left < b[2] && right > b[0] && top < b[3] && bottom > b[1]) {
                return true;
            }
        }
        return false;
    }
}
