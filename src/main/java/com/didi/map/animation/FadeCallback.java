/*
 * Adds nothing to TileCallback; FadingTile.fadeIn keeps one as its callback.
 */
package com.didi.map.animation;

public class FadeCallback extends TileCallback{
    public FadeCallback() {
    }
}
