/*
 * Mutable pair of integer screen pixel coordinates, both starting at zero.
 */
package com.didi.map.poiconfirm.model;

public class PixelPoint {
    public int pixelX;
    public int pixelY;
}
