package com.didi.map.poiconfirm.overlay;

/**
 * Wrapper of a {@link MarkerItem} used for layout.
 */
public class MarkerLayoutItem implements Comparable {

    private MarkerItem item = null;
    public MarkerLayoutItem next = null;
    public boolean hidden = false;

    public MarkerLayoutItem(MarkerItem overlay) {
        super();
        item = overlay;
    }

    /**
     * Returns the underlying {@link MarkerItem}.
     */
    public MarkerItem getItem() {
        return item;
    }

    private double xOf(MarkerItem i) {
        return i.getX();
    }

    private double yOf(MarkerItem i) {
        return i.getY();
    }

    // --- Comparable related ---------------------------------------
    @Override
    public int compareTo(Object item) {
        return compareByX((MarkerLayoutItem) item);
    }

    public int compareByX(MarkerLayoutItem item) {
        MarkerItem another = item.getItem();
        double x = xOf(this.item), xOfAnother = xOf(another);
        if (x < xOfAnother) {
            return -1;
        } else if (x > xOfAnother) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Returns if this overlaps another
     * @param another       Another {@link MarkerLayoutItem} to compare
     * @param rejectedMargin  Rejected margin from 0
     * @return true if overlap
     */

    public boolean overlaps(MarkerLayoutItem another, double rejectedMargin) {
        MarkerItem xItem = another.getItem();
        double x1 = xOf(item), y1 = yOf(item);
        double w1 = item.getWidth(), h1 = item.getHeight();
        double x2 = xOf(xItem), y2 = yOf(xItem);
        double w2 = xItem.getWidth(), h2 = xItem.getHeight();
        double dx = (x1 < x2) ? Math.abs(x1 - x2) - w1 : Math.abs(x1 - x2) - w2;
        double dy = Math.abs(y1 - y2) - (h1 + h2) / 2;

        // apply rejected margin here.
        dx -= rejectedMargin * 2;
        dy -= rejectedMargin * 2;

        return (dx < 0 && dy < 0);
    }

}
