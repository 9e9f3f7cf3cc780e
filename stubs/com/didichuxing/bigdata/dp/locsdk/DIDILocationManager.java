// Stand-in for the maker's location SDK (com.didichuxing.bigdata.dp.locsdk): the locator. It reads the
// platform LocationManager (GPS, then network) when it may; under tests a fix can be pushed in with
// deliverLocation.
package com.didichuxing.bigdata.dp.locsdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DIDILocationManager {

    private static volatile DIDILocationManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<LocationListener, DIDILocationUpdateOption> listeners = new ConcurrentHashMap<>();
    private volatile DIDILocation lastLocation;

    private DIDILocationManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static DIDILocationManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DIDILocationManager.class) {
                if (instance == null) {
                    instance = new DIDILocationManager(context);
                }
            }
        }
        return instance;
    }

    public DIDILocation getLastKnownLocation() {
        if (lastLocation == null) {
            lastLocation = readPlatformLocation();
        }
        return lastLocation;
    }

    public int requestLocationUpdates(LocationListener listener, DIDILocationUpdateOption option) {
        if (listener == null) {
            return -1;
        }
        listeners.put(listener, option == null ? new DIDILocationUpdateOption() : option);
        final DIDILocation known = getLastKnownLocation();
        if (known != null) {
            notifyOne(listener, known);
        }
        return 0;
    }

    public void requestLocationUpdateOnce(final LocationListener listener) {
        requestLocationUpdateOnce(listener, null);
    }

    public void requestLocationUpdateOnce(final LocationListener listener, String tag) {
        if (listener == null) {
            return;
        }
        final DIDILocation known = getLastKnownLocation();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (known != null) {
                    listener.onLocationChanged(known);
                } else {
                    listener.onLocationError(101, new LocationErrorInfo(101, "no location available"));
                }
            }
        });
    }

    public void removeLocationUpdates(LocationListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Hands a fix to every registered listener (what the engine does on each new fix).
     */
    public void deliverLocation(DIDILocation location) {
        if (location == null) {
            return;
        }
        lastLocation = location;
        LocationCache.getInstance().add(location);
        for (LocationListener listener : listeners.keySet()) {
            notifyOne(listener, location);
        }
    }

    private void notifyOne(final LocationListener listener, final DIDILocation location) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLocationChanged(location);
            }
        });
    }

    @SuppressLint("MissingPermission")
    private DIDILocation readPlatformLocation() {
        try {
            android.location.LocationManager lm =
                    (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm == null) {
                return null;
            }
            Location best = null;
            for (String provider : new String[]{android.location.LocationManager.GPS_PROVIDER,
                    android.location.LocationManager.NETWORK_PROVIDER}) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            return best == null ? null : DIDILocation.fromLocation(best, 0);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private String uid;
    private boolean uidVerified;
    private String appVersionName;
    private String biz;
    private java.io.File logDir;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUidVerified(boolean verified) {
        this.uidVerified = verified;
    }

    public void setAppVersionName(String versionName) {
        this.appVersionName = versionName;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public void setLogDir(java.io.File dir) {
        this.logDir = dir;
    }

    public void setLogDir(String dir) {
        this.logDir = dir == null ? null : new java.io.File(dir);
    }
}
