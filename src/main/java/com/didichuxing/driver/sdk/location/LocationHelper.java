/*
 * Deprecated singleton facade that drives LocationManager through the LocationService interface
 * and answers position queries. Creating the instance starts updates at once in battery-saving
 * mode. startLocate registers the callback before starting, and stopLocate undoes both and clears
 * tracked state. On the first fix after each start, the callback triggers a DNS fetch for certain
 * regions and a city ID refresh. Coordinate getters prefer the locator's last known fix, then the
 * cached driver position, then 0.
 */
package com.didichuxing.driver.sdk.location;

import android.os.Build;
import android.provider.Settings;

import com.didi.common.map.model.LatLng;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.LocationListener;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.RegionUtils;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.push.protobuf.CoordinateType;
import com.didichuxing.driver.sdk.util.CityIdUtil;
import com.didichuxing.driver.sdk.util.GeoUtil;
import com.didichuxing.driver.sdk.util.TimeUtil;
import com.garvidor.didi.model.LocationFix;

@Deprecated
/**
 * 定位代理类
 */
public final class LocationHelper {

    private volatile boolean gpsProvider = false;

    private boolean started = false;

    /**
     * Last fix seen by the callback; null means no fix has arrived since creation or the last
     * stopLocate, which gates the first-fix work.
     */
    private LocationInfo2 lastLocation;

    private LocationService.LocationCallback locationCallback = new LocationService.LocationCallback() {
        @Override
        public void onLocation(LocationInfo2 location, int type, String message) {
            double lon = location.getLongitude();
            double lat = location.getLatitude();
            String provider = location.getProvider();
            gpsProvider = LocationInfo2.isGpsProvider(provider);

            // 单位时间采集频率
            boolean newLocation = (lastLocation == null)
                    || (lastLocation.getTime() != location.getTime());
            if (newLocation)
                Logger.getInstance().info(provider + ", "
                        + location.getTime() + "(" + lon + "," + lat + ")");


            // 首次定位时的逻辑
            if (lastLocation == null) {
                // 指定地区请求DNS
                if (RegionUtils.isAnyHongKong("china", "hongkong", "taiwan")) {
                    // Runs once per start cycle because stopLocate's reset clears lastLocation, so
                    // a restart fetches the DNS list again on its next first fix.
                    DnsRequester dnsRequest = new DnsRequester();
                    dnsRequest.fetch();
                }

                // 城市ID刷新
                CityIdUtil.getInstance().refresh();
            }

            // 缓存最后一次位置
            lastLocation = location;

            // 定位频率日志
            if (location != null)
                Logger.getInstance().log("LocateFrequency",
                        TimeUtil.currentTimeMillis() + "," + location.getProvider());
        }

        @Override
        public void onError(String method, int errNo, String errStr) {
            // Ignore
        }
    };

    /**
     * Starts as BATTERY_SAVE; setIntervalMode replaces it and every startLocate reuses it.
     */
    private DIDILocationUpdateOption.IntervalMode interval = DIDILocationUpdateOption.IntervalMode.BATTERY_SAVE;

    private final LocationService locationService;

    // ==================== 正文 ===========================

    private static volatile LocationHelper INSTANCE;

    /**
     * Double-checked locking on the volatile INSTANCE, so the constructor, and with it
     * startLocate, runs at most once through this method.
     */
    public static LocationHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (LocationHelper.class) {
                if (INSTANCE == null)
                    INSTANCE = new LocationHelper();
            }
        }
        return INSTANCE;
    }

    private LocationHelper() {
        // The service must be assigned before startLocate uses it; started is still false here, so
        // construction always begins updates.
        locationService = LocationManager.getInstance();

        // 自动开启定位
        if (!started)
            startLocate();
    }

    /**
     *开启定位
     */
    public synchronized void startLocate() {
        started = true;

        Logger.getInstance().info("startLocate startOff:" + interval);

        // 注册定位回调
        locationService.setCallback(locationCallback);

        // 开启定位
        locationService.start(interval);
    }

    /**
     * 终止定位
     */
    public synchronized void stopLocate() {
        // Stops updates before dropping the callback, then clears lastLocation so the next start
        // treats its first fix as new.
        locationService.stop();
        locationService.clearCallback();
        started = false;
        reset();

        Logger.getInstance().info("stopLocate");
    }

    /**
     * When location is stopped, the new mode starts it; otherwise the running locator is only
     * re-requested with the new interval.
     */
    public synchronized void setIntervalMode(DIDILocationUpdateOption.IntervalMode mode) {
        // 修正定位间隔
        if (interval != mode)
            interval = mode;

        // 更新位置频率
        if (!isStarted())
            startLocate();
        else
            locationService.updateInterval(interval);
    }

    public static boolean isMockLocationEnabled() {
        // Reports false whenever the main module config is enabled, without reading system
        // settings.
        return SessionInfoFacade.getInstance().isMainModuleConfigEnabled() ? false : hasMockLocationSetting();
    }

    private static boolean hasMockLocationSetting() {
        boolean hasSetting = false;
        try {
            // On Android 6.0 and later the ALLOW_MOCK_LOCATION setting is not consulted and the
            // result is false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) //6.0系统判定改变，不走下面逻辑
                return false;
            // Any value other than "0", including a missing (null) setting, counts as enabled;
            // read failures are logged and give false.
            hasSetting = !"0".equals(
                    Settings.Secure.getString(DriverApplication.getInstance().getContentResolver()
                            , Settings.Secure.ALLOW_MOCK_LOCATION));
        } catch (Exception e) {
            Logger.getInstance().error(e);
        }
        return hasSetting;
    }

    public boolean isStarted() {
        return started;
    }

    public CoordinateType getCoordinateType() {
        return locationService.getCoordinateType();
    }

    public double getLongitude() {
        LocationInfo2 lastLoc = locationService.getLastLocation();
        if (lastLoc != null)
            return lastLoc.getLongitude();

        // 缓存中经度
        LocationFix locCache = LocationCache.getInstance().getDriverPosition();
        // With no live fix and no cached position younger than 30 minutes, 0 is returned.
        return (locCache != null) ? locCache.longitude : 0;
    }

    public double getLatitude() {
        LocationInfo2 lastLoc = locationService.getLastLocation();
        if (lastLoc != null)
            return lastLoc.getLatitude();

        // 缓存中纬度
        LocationFix locCache = LocationCache.getInstance().getDriverPosition();
        return (locCache != null) ? locCache.latitude : 0;
    }

    public LatLng getLatLng() {
        // Latitude and longitude come from two separate lookups, each with its own live-or-cached
        // fallback.
        double lat = getLatitude();
        double lng = getLongitude();

        if (GeoUtil.isValidCoordinate(lat, lng))
            return new LatLng(lat, lng);
        else
            return null;
    }

    public DIDILocation getRawLocation() {
        return locationService.getRawLocation();
    }

    @Deprecated
    public void setExternalListener(LocationListener locationListener) {
        locationService.setExternalListener(locationListener);
    }

    @Deprecated
    public void clearExternalListener() {
        locationService.clearExternalListener();
    }

    private void reset() {
        // 定位类型
        gpsProvider = false;

        // 清除位置
        lastLocation = null;
    }

    public boolean isGpsProvider() {
        return gpsProvider;
    }
}
