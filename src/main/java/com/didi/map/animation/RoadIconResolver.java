/*
 * Maps tile icon file names to asset names and drawable resources through static helpers on an
 * abstract TileBitmapProvider. normalizeIconName renames a few highway and navigation icons, drops
 * the .png suffix from two arrow texture names, and returns other names unchanged.
 * getSubwayIconResId turns subway icon names into R.drawable ids and returns -1 when nothing
 * matches.
 */
package com.didi.map.animation;

import com.didi.map.core.TileBitmapProvider;
import com.didi.map.mapsdk.R;

public abstract class RoadIconResolver implements TileBitmapProvider {

    /**
     * Example: "NationalHighway.png" becomes "national_highway.png" and "route_arrow_texture.png"
     * becomes "route_arrow_texture". The color_texture_cap, subway_station and numbered branches
     * return the same string, as does any unmatched name. A null name throws NullPointerException
     * at the first equals call.
     */
    public static final String normalizeIconName(String name) {
        if (name.equals("NationalHighway.png")) {
            name = "national_highway.png";
        } else if (name.equals("ProvinceHighway.png")) {
            name = "province_highway.png";
        } else if (name.equals("National.png")) {
            name = "national.png";
        } else if (name.equals("Province.png")) {
            name = "province.png";
        } else if (name.equals("color_arrow_texture.png")) {
            name = "color_arrow_texture";
        } else if (name.equals("color_texture_cap.png")) {
            name = "color_texture_cap.png";
        } else if (name.equals("route_arrow_texture.png")) {
            name = "route_arrow_texture";
        } else if (name.equals("subway_station.png")) {
            name = "subway_station.png";
        } else if (name.equals("512.png")) {
            name = "512.png";
        } else if (name.equals("513.png")) {
            name = "513.png";
        } else if (name.equals("514.png")) {
            name = "514.png";
        } else if (name.equals("515.png")) {
            name = "515.png";
        } else if (name.equals("516.png")) {
            name = "516.png";
        } else if (name.equals("517.png")) {
            name = "517.png";
        } else if (name.equals("518.png")) {
            name = "518.png";
        } else if (name.equals("519.png")) {
            name = "519.png";
        } else if (name.equals("520.png")) {
            name = "520.png";
        } else if (name.equals("521.png")) {
            name = "521.png";
        } else if (name.equals("navi_location_compass.png")) {
            name = "navi_location_compass_nav.png";
        }

        return name;
    }

    /**
     * Matches exact names including the .png suffix, which normalizeIconName leaves unchanged for
     * the subway icons; "530.png" is matched here only. A null name throws NullPointerException.
     */
    public static final int getSubwayIconResId(String name) {
        int resId = -1;
        if (name.equals("subway_station.png")) {
            resId = R.drawable.subway_station;
        } else if (name.equals("512.png")) {
            resId = R.drawable.subway_512;
        } else if (name.equals("513.png")) {
            resId = R.drawable.subway_513;
        } else if (name.equals("514.png")) {
            resId = R.drawable.subway_514;
        } else if (name.equals("515.png")) {
            resId = R.drawable.subway_515;
        } else if (name.equals("516.png")) {
            resId = R.drawable.subway_516;
        } else if (name.equals("517.png")) {
            resId = R.drawable.subway_517;
        } else if (name.equals("518.png")) {
            resId = R.drawable.subway_518;
        } else if (name.equals("519.png")) {
            resId = R.drawable.subway_519;
        } else if (name.equals("520.png")) {
            resId = R.drawable.subway_520;
        } else if (name.equals("521.png")) {
            resId = R.drawable.subway_521;
        } else if (name.equals("530.png")) {
            resId = R.drawable.subway_530;
        }

        // Callers must check for -1 before using the value as a resource id.
        return resId;

    }

}
