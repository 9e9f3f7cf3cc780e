/*
 * Wraps a map view in a FrameLayout and drives its camera, markers, traffic layer and a marker at
 * the device location. Map gestures are forwarded to an optional NaviLifecycle, and a scroll drops
 * following mode. A locate button toggles between NORMAL and FOLLOWING mode, which swaps the
 * location icon and recentres the map. Location updates move the location marker and rotate it
 * while following. The host must relay the lifecycle calls: onStart registers for location
 * updates, and onDestroy unregisters, clears the map and nulls map and mapView.
 */
package com.garvidor.didi.component.map.view;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.didi.common.map.Map;
import com.didi.common.map.MapView;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLngBounds;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LocationListener;
import com.didichuxing.bigdata.dp.locsdk.LocationErrorInfo;
import com.didichuxing.driver.sdk.app.LocationManager;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.map.LocationMode;
import com.garvidor.didi.map.NaviInfoWindowAdapter;
import com.garvidor.didi.map.NaviLifecycle;
import com.garvidor.didi.util.AppUtils;

public class DMapView extends FrameLayout implements LocationListener, DMapViewContract {

    private MapView mapView;
    private Map map;
    private NaviLifecycle touchListener;
    private LocationMode locationMode;
    /**
     * One adapter is shared by every marker that has a title or message, so showTip and hideTip
     * change what all of them display.
     */
    private NaviInfoWindowAdapter infoWindow = null;
    /**
     * When false, the locate button only recentres the map, and scrolling leaves the current mode
     * alone.
     */
    private boolean locateModeEnabled;
    private ImageView trafficButton, locateButton;
    private boolean trafficEnabled;
    private Marker locationMarker;
    /**
     * Passed to every moveToMyLocation animation, including the one run when FOLLOWING mode is
     * entered.
     */
    private Map.CancelableCallback mapCenterCallback;


    public DMapView(Context context) {
        super(context);
        init(context);
    }

    public DMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Single tap, scroll and finger-up are forwarded to touchListener as onStart, onStop and
     * onPause. Every handler returns false.
     */
    private Map.OnMapGestureListener mapTouchListener = new Map.OnMapGestureListener() {
        @Override
        public boolean onDown(float x, float y) {
            return false;
        }

        @Override
        public boolean onSingleTap(float x, float y) {
            if (touchListener != null) {
                touchListener.onStart();
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(float x, float y) {
            return false;
        }

        @Override
        public void onMapStable() {
        }

        @Override
        public boolean onLongPress(float x, float y) {
            return false;
        }

        @Override
        public boolean onScroll(float x, float y) {
            // Scrolling returns the view to NORMAL, which restores the plain location icon and the
            // default button image.
            if (locateModeEnabled && locationMode != LocationMode.NORMAL) {
                setLocationMode(LocationMode.NORMAL);
            }
            if (touchListener != null) {
                touchListener.onStop();
            }
            return false;
        }

        @Override
        public boolean onFling(float x, float y) {
            return false;
        }

        @Override
        public boolean onUp(float x, float y) {
            if (touchListener != null) {
                touchListener.onPause();
            }
            return false;
        }
    };

    private void init(Context context) {
        locateModeEnabled = true;
        // The mode is set before any marker exists, so the first showLocationMarker uses the
        // NORMAL icon.
        locationMode = LocationMode.NORMAL;
        initMap(context);
        infoWindow = new NaviInfoWindowAdapter(context);
    }

    /**
     * Accepted but ignored; the flag has no effect.
     */
    public void setShowTrafficEvent(boolean enable) {
        // do nothing
    }

    /**
     * Accepted but ignored; the flag has no effect.
     */
    public void setShowFakeTrafficEvent(boolean enable) {
        // do nothing
    }

    /**
     * 初始化地图
     */
    private void initMap(Context context) {
        mapView = new MapView(context);
        // Both -1 values are MATCH_PARENT, so the map fills this frame.
        addView(mapView, -1, -1);

        map = mapView.getMap();
        // 调整地图默认的界面设置
        map.getUiSettings().setZoomControlsEnabled(false);
        // This listener is detached again in onDestroy.
        map.addGestureListener(mapTouchListener);
        map.getUiSettings().setCompassEnabled(false);
    }

    public void showTip(String text) {
        if (infoWindow != null) {
            infoWindow.setContents(new SpannableString(text), null);
        }
    }

    public void hideTip() {
        if (infoWindow != null) {
            // Null contents clear the shared info window for every marker that uses it.
            infoWindow.setContents(null, null);
        }
    }

    public void zoomToRange(LatLng center, int range) {
        zoomToRange(center, range, null);
    }

    public void zoomToRange(LatLng center, int range, Map.CancelableCallback callback) {

        if (center == null) {
            return;
        }

        // distX and distY both come from the same longitude conversion at the centre latitude. As
        // a result, sw and ne sit the same degree offset from center on both axes.
        double distX = AppUtils.metersToLongitude(range, center.latitude);
        double distY = AppUtils.metersToLongitude(range, center.latitude);
        LatLng sw = new LatLng(center.latitude - distY, center.longitude - distX);
        LatLng ne = new LatLng(center.latitude + distY, center.longitude + distX);
        // The square bounds are fitted with 10 px of padding on each side.
        CameraUpdate c = CameraUpdateFactory.newLatLngBoundsRect(new LatLngBounds.Builder().include(sw).include(ne).build(), 10, 10, 10, 10);

        animateCamera(c, callback);
    }

    /**
     * 移动镜头到中心点
     */
    public void moveCameraTo(LatLng position, float zoom) {
        // A null position leaves the camera where it is.
        if (position == null) {
            return;
        }
        CameraUpdate c = CameraUpdateFactory.newLatLngZoom(position, zoom);
        animateCamera(c, null);
    }

    /**
     * 添加定位的位置上的Marker
     */
    public Marker showLocationMarker() {
        // May be null when there is no fix yet. In that case addMarker returns null,
        // locationMarker stays null, and the next call tries again.
        LatLng position = LocationManager.getInstance().getLatLng();
        if (locationMarker == null) {
            BitmapDescriptor b = null;
            // The icon reflects the mode at creation time; later mode changes swap it in
            // setLocationMode.
            if (locationMode == LocationMode.NORMAL) {
                b = BitmapDescriptorFactory.fromResource(AppContextHolder.getApplication(), R.drawable.common_map_location_ic);
            } else {
                b = BitmapDescriptorFactory.fromAsset(AppContextHolder.getApplication(), "car_marker_location.png");
            }
            locationMarker = addMarker(position, b);
        } else {
            // Once the marker exists, later calls only move it, whatever the current mode.
            locationMarker.setPosition(position);
        }
        return locationMarker;
    }

    public Marker addMarker(double latitude, double longitude, int res) {
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(AppContextHolder.getApplication(), res);
        return addMarker(latitude, longitude, icon);
    }

    public Marker addMarker(double latitude, double longitude, BitmapDescriptor icon) {
        // A zero latitude or longitude is treated as no position, and no marker is added.
        if (0 == latitude) return null;
        if (0 == longitude) return null;
        return addMarker(new LatLng(latitude, longitude), icon);
    }

    public Marker addMarker(LatLng position, BitmapDescriptor icon) {
        return addMarker(position, icon, null, null);
    }

    public Marker addMarker(LatLng position, BitmapDescriptor icon, String title, String msg) {
        // The same zero check covers callers that pass a LatLng directly.
        if (map == null || position == null || position.latitude == 0 || position.longitude == 0) {
            return null;
        }
        try {
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(position)
                    .icon(icon)
                    .anchor(0.5f, 0.5f);
            markerOptions.title(title);
            markerOptions.snippet(msg);
            markerOptions.draggable(false);

            Marker marker = map.addMarker(markerOptions);

            // The info window is enabled only when a title or a message is present. Otherwise the
            // marker gets no adapter, so a tap shows nothing.
            if (StringUtils.isEmpty(title) && StringUtils.isEmpty(msg)) { //title和msg都没有，则不显示infowindow
                marker.setInfoWindowEnable(false);
                marker.setInfoWindowAdapter((Map.InfoWindowAdapter) null);
            } else {
                marker.setInfoWindowEnable(true);
                marker.setInfoWindowAdapter(infoWindow);
            }
            return marker;
        } catch (Exception e) {
            Logger.getInstance().logException(e);
        }
        return null;
    }

    /**
     * 移动镜头到某点位置
     *
     * @param position 点的位置
     */
    public void moveCameraTo(LatLng position, final Map.CancelableCallback cb) {
        if (position == null || map == null) {
            return;
        }
        CameraUpdate c;
        CameraPosition mapStatus = map.getCameraPosition();
        if (mapStatus != null) {
            // 保留当前镜头的其余参数
            mapStatus = new CameraPosition(position, mapStatus.zoom, mapStatus.tilt, mapStatus.bearing);
            c = CameraUpdateFactory.newCameraPosition(mapStatus);
        } else {
            // Without a current camera position, a plain target update is used.
            c = CameraUpdateFactory.newLatLng(position);
        }
        animateCamera(c, cb);
    }

    /**
     * 镜头移动至我的位置
     */
    public void moveToMyLocation() {
        // A null location makes moveCameraTo return without moving the camera.
        moveCameraTo(LocationManager.getInstance().getLatLng(), mapCenterCallback);
    }

    /**
     * 设置定位更新按钮
     */
    public void setBtnLocate(ImageView button) {
        locateButton = button;
        locateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When mode switching is disabled, the button only recentres.
                if (!locateModeEnabled) {
                    moveToMyLocation();
                } else if (LocationManager.getInstance().getLatLng() != null) {
                    LocationMode mode = LocationMode.NORMAL;
                    switch (locationMode) {
                        case NORMAL:
                            mode = LocationMode.FOLLOWING;
                            break;
                        case FOLLOWING:
                            mode = LocationMode.NORMAL;
                            break;
                    }
                    setLocationMode(mode);
                }
            }
        });
    }

    public void setBtnTraffic(ImageView button) {
        trafficButton = button;
        trafficButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is flipped before the call, because setTrafficEnabled picks the button
                // icon from the field rather than from its argument.
                trafficEnabled = !trafficEnabled;
                setTrafficEnabled(trafficEnabled);
            }
        });
        // Attaching the button syncs the map layer and the icon with the current state, which is
        // off by default.
        setTrafficEnabled(trafficEnabled);
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    /**
     * 是否开启路况，默认不开启
     */
    public void setTrafficEnabled(boolean enabled) {

        if (map != null) {
            map.setTrafficEnabled(enabled);
        }
        if (trafficButton != null) {
            int res = trafficEnabled ? R.drawable.button_traffic_on_selector : R.drawable.button_traffic_off_selector;
            trafficButton.setImageResource(res);
        }
    }

    public void setLocateModeEnable(boolean enable) {
        locateModeEnabled = enable;
    }

    /**
     * 设置定位模式，影响定位按钮状态以及地图的移动
     */
    public void setLocationMode(LocationMode mode) {
        // Setting the same mode again does nothing, so FOLLOWING does not recentre twice.
        if (locationMode == mode) {
            return;
        }
        locationMode = mode;
        // This is the button image for NORMAL; FOLLOWING replaces it below.
        int res = R.drawable.button_map_location_selector;
        switch (locationMode) {
            case NORMAL:
                if (locationMarker != null) {
                    BitmapDescriptor b = BitmapDescriptorFactory.fromResource(AppContextHolder.getApplication(), R.drawable.common_map_location_ic);
                    locationMarker.setIcon(AppContextHolder.getApplication(), b);
                }
                break;
            case FOLLOWING:
                if (locationMarker != null) {
                    BitmapDescriptor b = BitmapDescriptorFactory.fromAsset(AppContextHolder.getApplication(), "car_marker_location.png");
                    locationMarker.setIcon(AppContextHolder.getApplication(), b);
                }
                // Entering FOLLOWING recentres once, using mapCenterCallback. After that, location
                // updates move and rotate only the marker, not the camera.
                moveToMyLocation();
                res = R.drawable.button_map_location_follow_selector;
                break;
        }
        if (locateButton != null) {
            locateButton.setImageResource(res);
        }
    }

    private void rotateMarker(double degree) {
        // Rotation is applied only in FOLLOWING. In other modes the marker keeps whatever rotation
        // it already had.
        switch (locationMode) {
            case FOLLOWING://跟随状况下直接旋转marker
                if (locationMarker != null) {
                    locationMarker.setRotation((float) degree);
                }
                break;
            default:
                // no rotation
                break;
        }
    }

    public float getMaxZoomLevel() {
        if (map != null) {
            return map.getMaxZoomLevel();
        } else return 15;
    }

    public void setOnTouchListener(NaviLifecycle l) {
        touchListener = l;
    }

    public boolean isMapRotating() {
        return map != null && map.isMapRotating();
    }

    public void resetMarkerRotation() {
        // Removing the marker and nulling the field makes the next showLocationMarker build a new,
        // unrotated marker with the icon for the current mode.
        removeMarker(locationMarker);
        locationMarker = null;
    }

    public void removeMarker(Marker marker) {
        if (marker != null && map != null) {
            try {
                map.remove(marker);
            } catch (Exception e) {
                // A failed removal is printed and ignored; the caller still clears its reference.
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取地图对象
     */
    public Map getMap() {
        return map;
    }


    public void onStart() {
        mapView.onStart();
        // Location updates flow to onLocationChanged only from here until onDestroy removes this
        // listener.
        LocationManager.getInstance().addListener(this);
    }

    public void onResume() {
        mapView.onResume();
        // The compass is disabled again on every resume, as well as in initMap.
        map.getUiSettings().setCompassEnabled(false);
    }

    public void onPause() {
        mapView.onPause();
    }

    public void onStop() {
        mapView.onStop();
    }

    public void onDestroy() {
        // The marker is removed first because removeMarker needs map to be non-null. After that,
        // map is cleared and set to null, and methods that check map then do nothing.
        resetMarkerRotation();
        LocationManager.getInstance().removeListener(this);
        map.removeGestureListener(mapTouchListener);
        map.clear();
        map = null;
        mapView.onDestroy();
        mapView = null;
    }

    @Override
    public void onLocationChanged(DIDILocation location) {
        if (location != null) {
            if (locationMarker != null) {
                // Updates only move an existing marker. showLocationMarker must create it first.
                locationMarker.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
            }
            // 速度换算为km/h，达到5km/h才旋转marker
            if (location.getSpeed() * 3.6 >= 5) {
                rotateMarker(location.getBearing());
            }
        }
    }

    @Override
    public void onLocationError(int status, LocationErrorInfo info) {

    }

    @Override
    public void onStatusUpdate(String name, int code, String explain) {

    }

    /**
     * 动画到指定经纬度
     */

    private void animateCamera(CameraUpdate c, Map.CancelableCallback cb) {
        if (map != null) {
            // With no callback the single-argument overload is used. With no map, nothing is
            // animated.
            if (cb == null) {
                map.animateCamera(c);
            } else {
                map.animateCamera(c, cb);
            }
        }
    }

    public void setMapcenterMoveToMyLocationCallback(Map.CancelableCallback callback) {
        this.mapCenterCallback = callback;
    }

    @Override
    public View getView() {
        // The contract's view is this frame itself.
        return this;
    }
}
