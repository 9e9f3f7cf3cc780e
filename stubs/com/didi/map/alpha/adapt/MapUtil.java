// Stand-in for the maker's map/navigation SDK class MapUtil (maker SDK, not in the tree): coordinate conversions, a bitmap
// cache and device info for the map engine.
package com.didi.map.alpha.adapt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

import java.io.InputStream;
import java.util.HashMap;

public class MapUtil {
    /** Decoded icon bitmaps by name. */
    public static HashMap<String, Bitmap> bimMapCach = new HashMap<String, Bitmap>();
    public static Context m_Context;
    public static String suid;

    public static Bitmap adaptFromXhResource(Bitmap bitmap) { return bitmap; }

    public static Bitmap decodeBitmapFromRes(Context context, int resId) {
        return context == null ? null : BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static Bitmap getBitmapFromAsset(Context context, String name) {
        if (context == null || name == null) return null;
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** Degrees to micro-degrees, e.g. 39.9 becomes 39900000. */
    public static GeoPoint getGeoPointFromLatLng(LatLng latLng) {
        if (latLng == null) return null;
        return new GeoPoint((int) Math.round(latLng.latitude * 1E6), (int) Math.round(latLng.longitude * 1E6));
    }

    public static LatLng getLatLngFromGeoPoint(GeoPoint point) {
        if (point == null) return null;
        return new LatLng(point.getLatitudeE6() / 1E6, point.getLongitudeE6() / 1E6);
    }

    /** No device id is read here; callers fall back to their own value. */
    public static String getIMei(Context context) { return null; }

    public static void getScreenType(Context context) { if (context != null) m_Context = context.getApplicationContext(); }

    /** The client mark appended to tile urls: the requesting class. */
    public static String getUrlMarkInfo(String className) { return className == null ? "" : "&cls=" + className; }

    public static String getUserAgent() { return "didimap-android"; }

    public static void initBasicInfo(Context context) { if (context != null) m_Context = context.getApplicationContext(); }
}
