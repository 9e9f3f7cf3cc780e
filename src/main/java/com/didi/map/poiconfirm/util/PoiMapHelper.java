package com.didi.map.poiconfirm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MapPadding;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.Padding;
import com.didi.map.destinationselector.util.DensityUtils;
import com.didi.map.poiconfirm.PoiConfirmOption;
import com.didi.map.poiconfirm.model.LatLngLabel;
import com.didi.map.poiconfirm.model.MapViewState;
import com.didi.map.poiconfirm.overlay.RecommendMarker;
import com.didi.map.poiconfirm.pin.PinMarkerManager;
import com.didi.map.poiconfirm.recommend.RecommendListManager;
import com.didi.map.poiconfirm.recommend.TargetMarker;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.dropoff.DropOffPointParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the drop-off confirm page: the drop-off request, sizes, comparing points, and moving
 * the map so that the recommended points are in view.
 */
public class PoiMapHelper {
    /** Base of the page's z indexes, above the map's own overlays. */
    private static final int BASE_Z_INDEX = 100;
    private static final float MAX_FIT_ZOOM = 18f;
    private static final int LINE_LENGTH = 8;

    /** The drop-off request for the labelled map point, with the user's fix when there is one. */
    public static DropOffPointParam buildDropOffParam(PoiConfirmOption option, LatLngLabel label, MapViewState state, String source) {
        DropOffPointParam param = new DropOffPointParam();
        param.productid = option.bizType;
        param.accKey = option.source;
        param.mapType = option.mapVendor == null ? null : option.mapVendor.toString();
        param.coordinateType = label != null && label.title != null ? label.title : "gcj02";
        param.requesterType = "1";
        param.requestSourceType = source;
        if (label != null && label.position != null) {
            RpcPoiBaseInfo target = new RpcPoiBaseInfo();
            target.lat = label.position.latitude;
            target.lng = label.position.longitude;
            param.searchTargetAddress = target;
        }
        if (state != null) {
            RpcPoiBaseInfo current = new RpcPoiBaseInfo();
            current.lat = state.latitude;
            current.lng = state.longitude;
            param.currentAddress = current;
            param.userLocAccuracy = state.accuracy;
            param.userLocProvider = state.provider;
        }
        if (option.requestParam != null) {
            param.token = option.requestParam.getToken();
            param.phoneNum = option.requestParam.getPhoneNumber();
            param.passengerId = option.requestParam.getPassengerId();
        }
        param.preChoosePoiInfor = option.endInfo;
        param.dropOffInitialPoiInfor = option.currentInfo;
        return param;
    }

    /** Draws a view that is not on screen into a bitmap (null when it has no size). */
    public static Bitmap captureViewBitmap(View view) {
        if (view == null) {
            return null;
        }
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static boolean samePoi(RpcPoi a, RpcPoi b) {
        if (a == null || b == null || a.base_info == null || b.base_info == null) {
            return false;
        }
        return isSameLocation(new LatLng(a.base_info.lat, a.base_info.lng), new LatLng(b.base_info.lat, b.base_info.lng));
    }

    /** Whether one of the markers shows the POI. */
    public static boolean containsPoi(List<RecommendMarker> items, RpcPoi poi) {
        if (items == null) {
            return false;
        }
        for (RecommendMarker m : items) {
            if (m != null && samePoi(m.getPoi(), poi)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the list holds a POI at the same point. */
    public static boolean containsSamePoi(List<RpcPoi> pois, RpcPoi poi) {
        return DensityUtils.containsPoi(pois, poi);
    }

    /** Great-circle distance in metres between (lng1, lat1) and (lng2, lat2). */
    public static double distanceBetween(double lng1, double lat1, double lng2, double lat2) {
        return DensityUtils.getDistance(lng1, lat1, lng2, lat2);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dip2px(context, dp);
    }

    /** At most two lines of LINE_LENGTH characters, the rest cut; lines[0] gets the line count. */
    public static CharSequence ellipsizeText(String text, int[] lines) {
        if (text == null) {
            text = "";
        }
        int count = text.length() <= LINE_LENGTH ? 1 : 2;
        if (lines != null && lines.length > 0) {
            lines[0] = count;
        }
        if (count == 1) {
            return text;
        }
        String rest = text.substring(LINE_LENGTH);
        if (rest.length() > LINE_LENGTH) {
            rest = rest.substring(0, LINE_LENGTH - 1) + "…";
        }
        return text.substring(0, LINE_LENGTH) + "\n" + rest;
    }

    /** z index of a drawing level: a higher level is drawn above a lower one. */
    public static int getLevelScale(int level) {
        return BASE_Z_INDEX + level;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isSameLocation(LatLng a, LatLng b) {
        return DensityUtils.isSamePoint(a, b);
    }

    /** Centres the map on target; a zoom below 0 keeps the current zoom. */
    public static void moveMapCamera(Map map, LatLng target, boolean animate, float zoom) {
        if (map == null || target == null) {
            return;
        }
        map.stopAnimation();
        if (zoom < 0) {
            if (animate) map.animateCamera(CameraUpdateFactory.newLatLng(target));
            else map.moveCamera(CameraUpdateFactory.newLatLng(target));
        } else {
            if (animate) map.animateCamera(CameraUpdateFactory.newLatLngZoom(target, zoom));
            else map.moveCamera(CameraUpdateFactory.newLatLngZoom(target, zoom));
        }
    }

    /** After delayMs, the pin shows the tapped recommendation as reached. */
    public static void scheduleMarkerArrival(Map map, final PinMarkerManager markerManager, final RecommendMarker marker, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (markerManager != null) {
                    markerManager.show();
                }
                if (marker != null) {
                    marker.setSelected(true);
                    marker.setMarkerSelected(true);
                }
            }
        }, delayMs);
    }

    /**
     * The zoom at which, with center kept in the middle, the recommended points and the target
     * marker all fit in the map less the padding; capped at 18. Null without a map.
     */
    public static Float zoomToFitPoints(LatLng center, RecommendListManager listManager, TargetMarker targetMarker, Map map, Padding padding) {
        if (map == null || center == null) {
            return null;
        }
        List<LatLng> points = new ArrayList<>();
        if (listManager != null && listManager.getItems() != null) {
            for (RecommendMarker m : listManager.getItems()) {
                if (m != null && m.getPoi() != null && m.getPoi().base_info != null) {
                    points.add(new LatLng(m.getPoi().base_info.lat, m.getPoi().base_info.lng));
                }
            }
        }
        if (targetMarker != null) {
            Marker target = targetMarker.getPoiMarker();
            if (target != null && target.getPosition() != null) {
                points.add(target.getPosition());
            }
        }
        double dLat = 0, dLng = 0;
        for (LatLng p : points) {
            dLat = Math.max(dLat, Math.abs(p.latitude - center.latitude));
            dLng = Math.max(dLng, Math.abs(p.longitude - center.longitude));
        }
        if (dLat == 0 && dLng == 0) {
            return MAX_FIT_ZOOM;
        }
        if (padding == null) {
            padding = new Padding();
        }
        LatLng northWest = new LatLng(center.latitude + dLat, center.longitude - dLng);
        LatLng southEast = new LatLng(center.latitude - dLat, center.longitude + dLng);
        float zoom = map.calculateZoom(padding.left, padding.right, padding.top, padding.bottom, northWest, southEast);
        return Math.min(zoom, MAX_FIT_ZOOM);
    }

    /**
     * Map padding of the drop-off page: the pin is kept clear of the title (72 dp) and of the
     * bottom card (220 dp, 260 dp in the confirm mode 1), with 50 px at the sides.
     */
    public static MapPadding getMapPadding(Context context, Map map, int mode) {
        MapPadding padding = new MapPadding();
        padding.left = 50;
        padding.right = 50;
        padding.top = dpToPx(context, 72f);
        padding.bottom = dpToPx(context, mode == 1 ? 260f : 220f);
        return padding;
    }

    /** Shows or hides the map's own controls while the drop-off page is on it. */
    public static void setMapLayerVisible(boolean visible, Map map) {
        if (map != null && map.getUiSettings() != null) {
            map.getUiSettings().setControlsEnabled(visible);
        }
    }
}
