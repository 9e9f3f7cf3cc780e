/*
 * Do-nothing GestureCallback: every boolean callback returns false and onReset does nothing.
 * Subclasses can therefore override only the gestures they react to, and everything else is
 * reported as unhandled.
 */
package com.didi.map.core.base.impl;

import android.graphics.PointF;

public class GestureAdapter implements GestureCallback {

	public GestureAdapter() {

	}

	/**
	 * Fling reports as disabled unless a subclass overrides this.
	 */
	@Override
	public boolean isFlingEnabled() {
		return false;
	}
	@Override
	public void onReset(){
	}
	@Override
	public boolean onDown(){
		return false;
	}
	@Override
	public boolean onSingleTap(float x, float y){
		return false;
	}
	@Override
	public boolean onDoubleTap(float x, float y){
		return false;
	}
	@Override
	public boolean onFling(float x, float y){
		return false;
	}
	@Override
	public boolean onShowPress(float x, float y){
		return false;
	}

	@Override
	public boolean onZoomStart(float x, float y){
		return false;
	}

	@Override
	public boolean onZoom(float x, float y){
		return false;
	}

	@Override
	public boolean onScrollEnd(float x, float y){
		return false;
	}

	@Override
	public boolean onScroll(float x, float y){
		return false;
	}

	@Override
	public boolean onTwoFingerDown(float x, float y){
		return false;
	}

	@Override
	public boolean onTwoFingerUp(float x, float y){
		return false;
	}

	@Override
	public boolean onFingerUp(float x, float y){
		return false;
	}

	@Override
	public boolean onGestureEnd(float x, float y){
		return false;
	}

	@Override
	public boolean onRotate(PointF first, PointF second, float alpha){
		return false;
	}

	@Override
	public boolean onSkew(float alpha) {
		return false;
	}

	/**
	 * Both pointer positions and the before and after distances are provided, so a subclass can
	 * derive a scale ratio from the two distances.
	 */
	@Override
	public boolean onScale(PointF first, PointF second, double distance1, double distance2) {
		return false;
	}
}
