package com.didi.nav.sdk.common.util;

import android.content.Context;

import com.didi.map.outer.model.LatLng;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

/**
 * 显示相关的工具：坐标转换、有效性判断、距离与尺寸换算。
 */
public class DisplayUtil {

    /** A coordinate is valid when it is a number inside the earth's range and not 0,0. */
    public static boolean isValid(LatLng latLng) {
        if (latLng == null) {
            return false;
        }
        double lat = latLng.latitude, lng = latLng.longitude;
        if (Double.isNaN(lat) || Double.isNaN(lng) || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            return false;
        }
        return !(lat == 0 && lng == 0);
    }

    public static LatLng toLatLng(DIDILocation location) {
        if (location == null) {
            return null;
        }
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    /** The driver's last known position, or null without a fix. */
    public static LatLng getCurrentLatLng(Context context) {
        return toLatLng(DIDILocationManager.getInstance(context).getLastKnownLocation());
    }

    /** Great-circle distance in metres between two points given as longitude, latitude. */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        double r = 6371000d;
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dp(context, dp);
    }

    /** Without rounding, for paddings given in fractions of a dp. */
    public static int dp2pxExact(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /** Metres below 1 km ("850m"), kilometres with one decimal above ("2.3km"). */
    public static String formatDistance(int metres) {
        if (metres < 1000) {
            return Math.max(0, metres) + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", metres / 1000d);
    }

    /** Seconds to whole minutes, a started minute counting as one. */
    public static int toMinutes(long seconds) {
        return (int) ((Math.max(0, seconds) + 59) / 60);
    }

    public static com.didi.nav.sdk.common.model.NavMessage createRoadYawMessage() {
        return new com.didi.nav.sdk.common.model.NavMessage("Please check whether you are on the main road or the side road");
    }
}
