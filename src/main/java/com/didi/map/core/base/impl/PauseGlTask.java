package com.didi.map.core.base.impl;

import javax.microedition.khronos.opengles.GL10;

/**
 * Pauses the native map and releases pending GL resources.
 */
class PauseGlTask implements MapGlRenderer.GlTask {
    MapGlRenderer owner;

    @Override
    public void execute(GL10 gl) {
        if (owner.nativeMap != null) {
            owner.nativeMap.onPause();
            owner.glBuffer.releaseTextures(gl);
        }
    }
}
