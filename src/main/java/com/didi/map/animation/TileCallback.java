/*
 * Adds nothing to PaintHolder; it only gives that class another type name.
 */
package com.didi.map.animation;

public class TileCallback extends PaintHolder {

}
