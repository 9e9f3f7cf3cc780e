package com.didi.map.poiconfirm.sort;

import com.didi.map.poiconfirm.overlay.MarkerItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Places the bubbles of the recommended points so that they do not cover each other: from left to
 * right on screen, each bubble goes to the right of its point (orientation 1) unless it would
 * cover a bubble already placed or leave the screen; then it goes to the left (orientation 0).
 * Mode 1 (the confirm mode) prefers the left side first.
 */
public class PoiGroupSorter {
    public static final int ORIENTATION_LEFT = 0;
    public static final int ORIENTATION_RIGHT = 1;

    public static void arrangePois(List<? extends MarkerItem> items, int screenWidth, int mode) {
        if (items == null || items.isEmpty()) {
            return;
        }
        List<MarkerItem> sorted = new ArrayList<MarkerItem>(items);
        Collections.sort(sorted);
        int first = mode == 1 ? ORIENTATION_LEFT : ORIENTATION_RIGHT;
        int second = first == ORIENTATION_LEFT ? ORIENTATION_RIGHT : ORIENTATION_LEFT;
        List<MarkerItem> placed = new ArrayList<MarkerItem>();
        for (MarkerItem item : sorted) {
            item.setOrientation(first);
            if (!fits(item, placed, screenWidth)) {
                item.setOrientation(second);
                if (!fits(item, placed, screenWidth)) {
                    // Neither side is free: the first choice is kept.
                    item.setOrientation(first);
                }
            }
            placed.add(item);
            item.refresh();
        }
    }

    /** Whether the item's bubble (at its current orientation) is on screen and covers no placed one. */
    private static boolean fits(MarkerItem item, List<MarkerItem> placed, int screenWidth) {
        double left = item.getX();
        double right = left + item.getWidth();
        if (left < 0 || (screenWidth > 0 && right > screenWidth)) {
            return false;
        }
        double top = item.getY() - item.getHeight();
        double bottom = item.getY();
        for (MarkerItem other : placed) {
            double oLeft = other.getX();
            double oRight = oLeft + other.getWidth();
            double oTop = other.getY() - other.getHeight();
            double oBottom = other.getY();
            if (left < oRight && oLeft < right && top < oBottom && oTop < bottom) {
                return false;
            }
        }
        return true;
    }
}
