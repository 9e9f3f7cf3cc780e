package com.didi.map.poiconfirm.overlay;

/**
 * Interface definition of a marker item that can be laid out on screen.
 */
public interface MarkerItem extends Comparable<MarkerItem> {

    public void setOrientation(int orientation);
    public int getOrientation();

    /**
     * Returns the x coordinate for layout.
     *
     * @return X
     */
    public double getX();

    /**
     * Returns the y coordinate for layout.
     *
     * @return Y
     */
    public double getY();

    public float getWidth();

    public float getHeight();

    public void refresh();

}
