/*
 * Singleton LocationService backed by the location SDK's manager. One listener registered with the
 * locator converts each non-null fix to LocationInfo2 and persists it to LocationCache, at most
 * once per 300 ms. It then forwards the fix to the registered callback and to the optional outer
 * listener, which also receives null fixes, errors and status updates. start sets the driver phone
 * as uid, the app version and a business tag before requesting updates, while updateInterval
 * re-requests with a new option without stopping. callback and outerListener are shared between
 * the control methods and the SDK listener.
 */
package com.didichuxing.driver.sdk.location;

import android.content.Context;

import com.didi.sdk.logging.LoggerFactory;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.LocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.LocationErrorInfo;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.ServerConfig;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.push.protobuf.CoordinateType;
import com.didichuxing.driver.sdk.util.TimeUtil;

final class LocationManager implements LocationService {
    private static volatile LocationManager instance = null;

    private DIDILocationManager locator;
    /**
     * Copied from ServerConfig once when the instance is built; a later reassignment there is not
     * reflected here.
     */
    private CoordinateType coordinateType = ServerConfig.coordinateType;

    private boolean started = false;
    private LocationCallback callback;
    private LocationListener outerListener;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(DIDILocation location) {
            // A null fix skips conversion, saving and the callback, but is still passed to the
            // outer listener.
            if (location != null) {
                // 转换Location
                LocationInfo2 loc = convert(location);

                // 持久化当前位置
                saveLocation(loc);

                // 回调监听
                if (callback != null)
                    callback.onLocation(loc, 0, "");
            } else {
                Logger.getInstance().info("onLocationChanged locerr: location is null");
            }

            // XXX 对外回调
            if (outerListener != null)
                outerListener.onLocationChanged(location);

            // 定位频率日志
            if (location != null)
                Logger.getInstance().log("LocateFrequency",
                        TimeUtil.currentTimeMillis() + ", " + location.getProvider());
        }

        @Override
        public void onLocationError(int errorType, LocationErrorInfo reason) {
            // Errors reach only the outer listener; the callback is not told.
            String reasonDesc = errorType + ", ";
            if (reason != null) {
                reasonDesc += reason.getErrNo() + ", " + reason.getErrMessage();
            }
            Logger.getInstance().info("onLocationChanged locerr:" + errorType + " reason:" + reasonDesc);

            // XXX 对外回调
            if (outerListener != null)
                outerListener.onLocationError(errorType, reason);
        }

        @Override
        public void onStatusUpdate(String method, int errNo, String errStr) {
            // Status updates are the only events routed to the callback's onError.
            if (callback != null)
                callback.onError(method, errNo, errStr);

            // XXX 对外回调
            if (outerListener != null)
                outerListener.onStatusUpdate(method, errNo, errStr);
        }
    };

    /**
     * Double-checked locking on the volatile instance; protected static gives package callers such
     * as LocationHelper access.
     */
    protected static LocationManager getInstance() {
        if (instance == null) {
            synchronized (LocationManager.class) {
                if (instance == null)
                    instance = new LocationManager();
            }
        }
        return instance;
    }

    /**
     * The locator is fetched with the application context and given the logging directory; uid
     * verification is switched on only when the main module config is enabled.
     */
    private LocationManager() {
        Context ctx = DriverApplication.getInstance().getApplicationContext();
        locator = DIDILocationManager.getInstance(ctx);
        locator.setLogDir(LoggerFactory.getConfig().getLogDir());

        // 鉴权Uid
        if (SessionInfoFacade.getInstance().isMainModuleConfigEnabled())
            locator.setUidVerified(true);
    }

    private static LocationInfo2 convert(DIDILocation didiLoc) {
        if (didiLoc == null) {
            return null;
        }
        LocationInfo2 loc = new LocationInfo2();
        loc.accuracy = didiLoc.getAccuracy();
        loc.altitude = didiLoc.getAltitude();
        loc.time = didiLoc.getTime();
        loc.direction = didiLoc.getDirection();
        loc.speed = didiLoc.getSpeed();
        loc.latitude = didiLoc.getLatitude();
        loc.longitude = didiLoc.getLongitude();
        loc.provider = didiLoc.getProvider();
        loc.rawLocation = didiLoc;
        // bearing is filled from the same direction value as direction.
        loc.bearing = didiLoc.getDirection();
        return loc;
    }

    // ****************** 位置缓存 ******************

    private long lastSaveTime = 0L;

    private void saveLocation(LocationInfo2 loc) {
        if (shouldSave(loc))
            LocationCache.getInstance().saveDriverPosition(loc.getLatitude(), loc.getLongitude());
    }

    private boolean shouldSave(LocationInfo2 loc) {
        if (loc == null) {
            return false;
        }

        long currentTime = TimeUtil.currentTimeMillis();
        // Example: with the last save at 1000 ms, a fix at 1200 ms is skipped (200 < 300) and one
        // at 1400 ms is saved.
        if (currentTime - lastSaveTime < 300)
            return false;

        // The timestamp advances only on saves, so skipped fixes do not push the next save further
        // out.
        lastSaveTime = currentTime;
        return true;
    }

    // ****************** 控制定位参数 ******************

    @Override
    public synchronized void start(DIDILocationUpdateOption.IntervalMode mode) {
        // 打开locsdk
        if (locator == null) {
            Context ctx = DriverApplication.getInstance().getApplicationContext();
            locator = DIDILocationManager.getInstance(ctx);
        }

        // uid and version are refreshed on every start, so a changed driver phone is picked up on
        // restart.
        String phone = SessionInfoFacade.getInstance().getDriverPhone();
        locator.setUid(phone);
        locator.setAppVersionName(DriverApplication.getInstance().getVersionName());
        locator.setBiz("gs");

        locator.requestLocationUpdates(locationListener, buildOption(mode));
        started = true;
    }

    @Override
    public synchronized void stop() {
        // Only removes this manager's listener; callback and outerListener stay until the caller
        // clears them.
        locator.removeLocationUpdates(locationListener);
        started = false;
    }

    @Override
    public synchronized void updateInterval(DIDILocationUpdateOption.IntervalMode mode) {
        String phone = SessionInfoFacade.getInstance().getDriverPhone();
        locator.setUid(phone);
        // Re-requests with the same listener and a new option instead of stopping first.
        locator.requestLocationUpdates(locationListener, buildOption(mode));
    }

    @Override
    public LocationInfo2 getLastLocation() {
        DIDILocation didiLoc = locator.getLastKnownLocation();
        // A new LocationInfo2 is converted from the locator's last known fix on every call.
        return didiLoc != null ? convert(didiLoc) : null;
    }

    @Override
    public DIDILocation getRawLocation() {
        return locator.getLastKnownLocation();
    }

    @Override
    public synchronized void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    @Override
    public synchronized void clearCallback() {
        this.callback = null;
    }

    @Override
    @Deprecated
    public void setExternalListener(LocationListener locationListener) {
        this.outerListener = locationListener;
    }

    @Override
    @Deprecated
    public void clearExternalListener() {
        this.outerListener = null;
    }

    @Override
    public CoordinateType getCoordinateType() {
        return coordinateType;
    }

    private DIDILocationUpdateOption buildOption(DIDILocationUpdateOption.IntervalMode mode) {
        // 定位参数
        DIDILocationUpdateOption option = new DIDILocationUpdateOption();
        // Every request carries the fixed driver_key tag alongside the chosen interval mode.
        option.setInterval(mode);
        option.setTag("driver_key");
        return option;
    }

}
