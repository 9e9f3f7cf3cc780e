/*
 * Declares a TileCallback subtype that adds no members or behaviour.
 */
package com.didi.map.animation;

public class DefaultMapAnimation extends TileCallback {}
