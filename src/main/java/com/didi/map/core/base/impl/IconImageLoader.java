/*
 * Produces icon bitmaps for native map callbacks. Each result is wrapped in IconImageInfo with a
 * 0.5/0.5 anchor and the display density scale. Bitmaps come from a file path, from a
 * TileBitmapProvider read under a one-permit semaphore, or from a one-row strip built in a single
 * color. Static density factors are computed once from the display dpi and shared by every
 * instance. A second semaphore is exposed through acquireMapLock and releaseMapLock so callers can
 * serialize their own work.
 */
package com.didi.map.core.base.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.didi.hawaii.log.HWLog;
import com.didi.map.common.utils.DisplayUtils;
import com.didi.map.core.TileBitmapProvider;
import com.didi.map.core.base.MapEngine;
import com.didi.map.core.gl.MapJNICallback;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.Semaphore;

public class IconImageLoader {
	
	/**
	 * Equals 320/densityDpi once initialized; it stays 1.0 on a 320 dpi display, and scaleBitmap
	 * then returns its input unchanged.
	 */
	private static float smallDensityScale = 1.0f;
	private static float largeDensityScale = 1.0f;

	public static String streetConfigFile = "streetcfg.dat";
	public static String indoorConfigFile = "indoor_config.dat";

	/**
	 * Single-permit semaphore that callers take and give back through acquireMapLock and
	 * releaseMapLock.
	 */
	private Semaphore mapLock;
	/**
	 * Single permit, so only one thread at a time reads from iconLoader.
	 */
	private Semaphore iconLock;

	private TileBitmapProvider iconLoader;

	private MapPathProvider iconSource;

	private MapEngine configEngine;

	private HashMap<String, Bitmap> bitmapCache;

	public static String customColorLinePrefix = "CUSTOM_COLOR_LINE_HEAD";

	private Context context;

	public IconImageLoader(Context context, MapEngine engine,
						   MapPathProvider pathProvider, TileBitmapProvider bitmapProvider) {
		mapLock = new Semaphore(1);
		iconLock = new Semaphore(1);
		this.context = context;
		configEngine = engine;

		iconSource = pathProvider;
		iconLoader = bitmapProvider;

		initDensityScale(context);

		bitmapCache = new HashMap<String, Bitmap>();
	}

	public MapJNICallback.IconImageInfo getIconImageInfo(String path) {
		MapJNICallback.IconImageInfo info = new MapJNICallback.IconImageInfo();
		info.scale = DisplayUtils.getDensityScale(context);
		info.anchorPointX1 = 0.5F;
		info.anchorPointY1 = 0.5F;
		// The file is decoded in RGB_565 at its stored size, without density scaling; a missing
		// file gives a null bitmap.
		info.bitmap = decodeBitmap(path, Bitmap.Config.RGB_565, false);
		return info;
	}

	public static void initDensityScale(Context context) {
		// Each factor is computed only while it is still 1.0. At 640 dpi the small factor becomes
		// 0.5 and the large one 0.75.
		if (smallDensityScale == 1.0F) {
			smallDensityScale = 320.0F / context.getResources().getDisplayMetrics().densityDpi;
		}
		if (largeDensityScale == 1.0F) {
			largeDensityScale = 480.0F / context.getResources().getDisplayMetrics().densityDpi;
		}
	}

	public static Bitmap scaleBitmap(Bitmap bitmap) {
		if ((bitmap != null) && (smallDensityScale != 1.0F)) {
			float width = bitmap.getWidth();
			float height = bitmap.getHeight();
			// Divides each dimension by the small factor: at 640 dpi a 40x40 bitmap becomes 80x80.
			return Bitmap.createScaledBitmap(bitmap, (int) (width / smallDensityScale), (int) (height / smallDensityScale), true);
		}
		return bitmap;
	}

	public MapJNICallback.IconImageInfo getMapIcon(String name) {
		if (iconLoader == null) {
			return null;
		}
		Bitmap bitmap = null;
		try {
			// If the wait is interrupted, the bitmap stays null, and an IconImageInfo with no
			// bitmap is still returned.
			this.iconLock.acquire();
			bitmap = iconLoader.getBitmap(name);
			this.iconLock.release();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			e.printStackTrace();
		}
		MapJNICallback.IconImageInfo info = new MapJNICallback.IconImageInfo();
		info.scale = DisplayUtils.getDensityScale(this.context);
		info.anchorPointX1 = 0.5F;
		info.anchorPointY1 = 0.5F;
		// Only the two compass images are resized for density; all other names pass through as
		// loaded.
		if ((name.equals("navi_location_compass_nav.png")) || (name.equals("navi_location_compass.png"))) {
			info.bitmap = scaleBitmap(bitmap);
		} else {
			info.bitmap = bitmap;
		}
		return info;
	}

	public void acquireMapLock() {
		try {
			// On interruption the permit is not taken, but the interrupt flag is restored.
			this.mapLock.acquire();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public void releaseMapLock() {
		this.mapLock.release();
	}

	private Bitmap decodeBitmap(String path, Bitmap.Config config, boolean scaleToDensity) {
		if (!new File(path).exists()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = config;
		// When requested, BitmapFactory rescales from 320 dpi to the display density.
		if (scaleToDensity) {
			options.inDensity = 320;
			options.inTargetDensity = this.context.getResources().getDisplayMetrics().densityDpi;
		}
		try {
			return BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
		}
		return null;
	}

	/**
	 * The name must start with the custom-line prefix, because the color is read from what follows
	 * it.
	 */
	public MapJNICallback.IconImageInfo createCustomColorIcon(String name) {
		int size = 1;
		int width = 33;


		int curreColor = Color.RED;


		Bitmap bitmap = null;


		// 前缀之后为十进制颜色值，为空时使用红色
		String tempStrColor = name.substring(customColorLinePrefix.length());
		int[] pixels = null;
		String defaultColor = String.valueOf(curreColor);
		if(tempStrColor.length() > 0){
			defaultColor = tempStrColor;
		} else {
			HWLog.b("customBitmap", "curreColor: " + defaultColor);
		}
		// The text must be a decimal int; anything else throws NumberFormatException. For example,
		// -16777216 gives opaque black.
		int color = Integer.parseInt(defaultColor);
		pixels = new int[]{
				color, color, color, color, color, color,
				color, color, color, color, color, color,
				color, color, color, color, color, color,
				color, color, color, color, color, color,
				color, color, color, color, color, color,
				color, color, color};

		// Builds a 33-by-1 ARGB_8888 strip from 33 copies of the color; the row stride equals the
		// width.
		bitmap = Bitmap.createBitmap(pixels, 0, width, width, size, Bitmap.Config.ARGB_8888);
		MapJNICallback.IconImageInfo info = new MapJNICallback.IconImageInfo();
		info.scale = DisplayUtils.getDensityScale(context);
		info.anchorPointX1 = 0.5F;
		info.anchorPointY1 = 0.5F;
		info.bitmap = bitmap;
		return info;
	}
}
