/*
 * Mutable width and height pair with public fields and no checks.
 */
package com.didi.map.destinationselector.event;

public class IntSize {

    public int width;
    public int height;

}
