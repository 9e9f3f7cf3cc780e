/*
 * Shares two static Paints built once at class load: an anti-aliased stroke paint and a fill paint
 * drawn without anti-aliasing.
 */
package com.didi.map.animation;

import android.graphics.Paint;

public abstract class PaintHolder {

	public static Paint strokePaint;
	protected static Paint fillPaint;
	
	static {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(false);
    }

}
