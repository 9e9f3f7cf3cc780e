/*
 * Wraps LocationHelper behind one process-wide object and fans its location callbacks out to any
 * number of listeners. startLocating starts the helper, installs the private internalListener as
 * the helper's external listener and registers the upload listener; stopLocating undoes all three
 * and leaves other listeners registered. The position getters and state queries read straight from
 * LocationHelper, and none of them checks whether startLocating ran.
 */
package com.didichuxing.driver.sdk.app;

import com.didi.common.map.model.LatLng;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.LocationListener;
import com.didichuxing.bigdata.dp.locsdk.LocationErrorInfo;
import com.didichuxing.driver.sdk.location.LocationHelper;
import com.didichuxing.driver.sdk.push.protobuf.CoordinateType;
import com.didichuxing.driver.upload.UploadLocationListener;

import java.util.HashSet;
import java.util.Iterator;

/**
 * 对外提供定位SDK的接口，代理全部的定位工能
 */
public final class LocationManager {

    private LocationManager() {

    }

    public static final LocationManager getInstance() {
        return LocationManager.SingletonHolder.instance;
    }

    private static final class SingletonHolder {
        static final LocationManager instance = new LocationManager();
    }

    private final LocationListener internalListener = new LocationListener() {

        @Override
        public void onLocationChanged(final DIDILocation location) {
            synchronized (lock) {
                // The set is copied first, so a callback that adds or removes listeners changes
                // the live set without disturbing this loop; the change applies from the next
                // event. Java monitors are reentrant, so such calls from the same thread succeed
                // while the lock is held. Other threads calling addListener or removeListener wait
                // until every listener has been notified. Listeners are called in HashSet order,
                // which is unspecified.
                final Iterator<LocationListener> listeners = new HashSet<>(LocationManager.this.listeners).iterator();
                while (listeners.hasNext()){
                    final LocationListener listener =listeners.next();
                    if(listener ==null){
                        // A HashSet holds at most one null, so after addListener(null) the next
                        // dispatch drops it instead of calling into it.
                        LocationManager.this.listeners.remove(null);
                    }else {
                        listener.onLocationChanged( location);
                    }
                }
            }
        }

        @Override
        public void onLocationError(final int errorCode, final LocationErrorInfo errorInfo) {
            synchronized (lock) {
                final Iterator<LocationListener> listeners = new HashSet<>(LocationManager.this.listeners).iterator();
                while (listeners.hasNext()){
                    final LocationListener listener =listeners.next();
                    if(listener ==null){
                        LocationManager.this.listeners.remove(null);
                    }else {
                        listener.onLocationError( errorCode, errorInfo);
                    }
                }
            }
        }

        @Override
        public void onStatusUpdate(final String provider, final int status, final String description) {
            synchronized (lock) {
                final Iterator<LocationListener> listeners = new HashSet<>(LocationManager.this.listeners).iterator();
                while (listeners.hasNext()){
                    final LocationListener listener =listeners.next();
                    if(listener ==null){
                        LocationManager.this.listeners.remove(null);
                    }else {
                        listener.onStatusUpdate(provider, status, description);
                    }
                }
            }
        }
    };

    /**
     * Guards only the listener set; start, stop and the interval setter synchronize on the
     * instance instead, so the two paths do not block each other.
     */
    private final Object lock = new Object();
    private final HashSet<LocationListener> listeners = new HashSet<>();

    private final LocationListener uploadListener = new UploadLocationListener();

    /**
     * A second call does not register the upload listener twice, because it is one instance and
     * HashSet ignores the duplicate; whether startLocate may be repeated is up to LocationHelper.
     */
    public synchronized void startLocating() {
        LocationHelper.getInstance().startLocate();
        LocationHelper.getInstance().setExternalListener(internalListener);
        addListener(uploadListener);
    }

    public synchronized void stopLocating() {
        LocationHelper.getInstance().stopLocate();
        LocationHelper.getInstance().clearExternalListener();
        // Only the upload listener is removed; listeners added through addListener stay registered
        // and get events again after the next startLocating.
        removeListener(uploadListener);
    }

    public synchronized void setIntervalMode(final DIDILocationUpdateOption.IntervalMode mode) {
        LocationHelper.getInstance().setIntervalMode(mode);
    }

    public double getLatitude() {
        return LocationHelper.getInstance().getLatitude();
    }

    public double getLongitude() {
        return LocationHelper.getInstance().getLongitude();
    }

    public LatLng getLatLng() {
        return LocationHelper.getInstance().getLatLng();
    }

    public DIDILocation getLastLocation() {
        return LocationHelper.getInstance().getRawLocation();
    }

    public boolean isLocating() {
        return LocationHelper.getInstance().isGpsProvider();
    }

    public final boolean isGpsEnabled() {
        return LocationHelper.getInstance().isStarted();
    }

    public final boolean isLocationServiceAvailable() {
        return LocationHelper.isMockLocationEnabled();
    }

    public final void addListener(final LocationListener listener) {
        synchronized (lock) {
            listeners.add(listener);
        }
    }

    public final void removeListener(final LocationListener listener) {
        synchronized (lock) {
            listeners.remove(listener);
        }
    }

    /**
     * 返回坐标类型
     * @return 坐标类型
     */
    public CoordinateType getCoordinateType() {
        return LocationHelper.getInstance().getCoordinateType();
    }
}
