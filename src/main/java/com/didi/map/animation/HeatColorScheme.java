/*
 * Colors a heat energy value. Red stays full, green and blue switch to lower values above a
 * threshold, and opacity climbs with the square root of the value clamped to 1.
 */
package com.didi.map.animation;

import android.graphics.Color;

import com.didi.map.outer.model.HeatOverlayOptions;

public class HeatColorScheme implements HeatOverlayOptions.ColorScheme {

	@Override
	public int getColor(double value) {
		double sqrValue = Math.sqrt(value > 1.0 ? 1.0 : value);
		int green, blue;
		if(sqrValue > 0.7) {
			green = 78;
			blue = 1;
		} else {
			green = 119;
			blue = 3;
		}
		int alpha;
		// Example: value 0.25 gives sqrValue 0.5 and alpha 200; the result is capped at 255 below.
		if(sqrValue > 0.6)
			alpha = (int) (240 + 20000 * Math.pow((sqrValue - 0.7), 3));
		else if(sqrValue > 0.4)
			alpha = (int) (200 + 20000 * Math.pow((sqrValue - 0.5), 3));
		else if(sqrValue > 0.2)
			alpha = (int) (160 + 20000 * Math.pow((sqrValue - 0.3), 3));
		else
			alpha = (int) (700 * sqrValue);
		return Color.argb(alpha > 255 ? 255 : alpha, 255, green, blue);
	}

}
