/*
 * Clips the image to a rectangle whose corners are rounded by radius pixels (default 6) before
 * ImageView draws it; a radius of 0 or less draws with no clipping.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedCornerImageView extends ImageView {
	public float radius = 6.0f;

	public RoundedCornerImageView(Context context) {
		super(context);
	}

	public RoundedCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundedCornerImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Does not request a redraw; the new radius applies at the next draw.
	 */
	public void setRadius(float radius) {
		this.radius = radius;
	}

	@SuppressWarnings({ "deprecation"})
	@Override
	protected void onDraw(Canvas canvas) {
		if(radius > 0) {
			Path path = new Path();
			RectF rectF = new RectF(0, 0, getWidth(), getHeight());
			path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
			canvas.clipPath(path);
		}
		super.onDraw(canvas);
	}

}
