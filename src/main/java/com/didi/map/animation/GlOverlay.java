package com.didi.map.animation;

import javax.microedition.khronos.opengles.GL10;

/**
 * the overlays drawn by gl
 * 
 */
public interface GlOverlay {

	/**
	 * Called with the GL context.
	 */
	public void draw(GL10 gl10);

	/**
	 * Frees what this overlay holds.
	 */
	public void release();

	/**
	 * Removes the overlay's content.
	 */
	public void clear();

	/**
	 * checked whether the position is on this
	 * 
	 * @return true if it is on, and false for otherwise
	 */
	public boolean contains(float x, float y);
}
