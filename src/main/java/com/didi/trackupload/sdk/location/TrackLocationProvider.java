/*
 * Wraps the location manager so track upload receives fixes as TrackLocationInfo messages. init
 * obtains the manager and sends a one-shot probe; the start and stop pairs register or remove the
 * shared realtimeListener and historyListener, which forward each fix or error to whatever
 * callback is stored in realtimeCallback or historyCallback. Every listener, the one-shot ones
 * included, writes lastStatus: 0 after a fix, otherwise the error code. Until init runs with a
 * non-null context, every start, stop and single request returns without effect.
 */
package com.didi.trackupload.sdk.location;

import android.content.Context;

import com.didi.mapbizinterface.data.ExtraMessageParams;
import com.didi.mapbizinterface.data.ExtraPointParams;
import com.didi.mapbizinterface.data.MapExtraDataConverter;
import com.didi.trackupload.sdk.TrackController;
import com.didi.trackupload.sdk.UserInfoProvider;
import com.didi.trackupload.sdk.datachannel.protobuf.CoordinateType;
import com.didi.trackupload.sdk.datachannel.protobuf.LocationType;
import com.didi.trackupload.sdk.datachannel.protobuf.TrackLocationInfo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.LocationErrorInfo;
import com.didichuxing.bigdata.dp.locsdk.LocationCache;
import com.didichuxing.bigdata.dp.locsdk.LocationListener;
import com.garvidor.didi.protobuf.MapTrackExtraMessageData;
import com.garvidor.didi.protobuf.MapTrackExtraPointData;

import java.util.ArrayList;
import java.util.List;

/**
 * location sdk wrapper
 */
public class TrackLocationProvider implements TrackLocationService {
    private DIDILocationManager locationClient;
    private TrackLocationListener realtimeCallback;
    private TrackLocationListener historyCallback;

    // last location result: 0 on success, otherwise the error code
    private Integer lastStatus;

    /**
     * The probe only updates lastStatus, so a status exists before any updates are started; a null
     * context leaves locationClient null.
     */
    @Override
    public void init(Context context) {
        if (context == null) {
            return;
        }
        locationClient = DIDILocationManager.getInstance(context.getApplicationContext());
        locationClient.requestLocationUpdateOnce(new LocationListener() {
            @Override
            public void onLocationChanged(DIDILocation didiLocation) {
                setLastStatus(0);
            }

            @Override
            public void onStatusUpdate(String provider, int status, String des) {
            }

            @Override
            public void onLocationError(int code, LocationErrorInfo error) {
                // Prefers the code inside error, falling back to the listener's code when error is
                // null.
                setLastStatus(error != null ? error.getErrorCode() : code);
            }

        }, "TRACK_UPLOAD_SDK");
    }

    @Override
    public void startRealtime(TrackLocationListener callback, long intervalMs) {
        if (locationClient == null || callback == null) {
            return;
        }
        // The interval must equal one IntervalMode value exactly; otherwise nothing is registered
        // and the previous callback stays in place.
        DIDILocationUpdateOption option = buildLocationOption(intervalMs, false);
        if (option == null) {
            return;
        }
        // The callback is stored before registering so the first fix already finds it; a second
        // start replaces it.
        realtimeCallback = callback;
        locationClient.requestLocationUpdates(realtimeListener, option);
    }

    @Override
    public void stopRealtime() {
        // Without a stored callback (start never succeeded or already stopped) this returns
        // without touching the manager.
        if (locationClient == null || realtimeCallback == null) {
            return;
        }
        // The field is cleared before removal, so a fix arriving in between is dropped by
        // dispatchLocation's null check.
        realtimeCallback = null;
        locationClient.removeLocationUpdates(realtimeListener);
    }

    @Override
    public void startHistory(TrackLocationListener callback, long intervalMs) {
        if (locationClient == null || callback == null) {
            return;
        }
        DIDILocationUpdateOption option = buildLocationOption(intervalMs, true);
        if (option == null) {
            return;
        }
        historyCallback = callback;
        locationClient.requestLocationUpdates(historyListener, option);
    }

    @Override
    public void stopHistory() {
        if (locationClient == null || historyCallback == null) {
            return;
        }
        historyCallback = null;
        locationClient.removeLocationUpdates(historyListener);
    }

    /**
     * callback may be null: dispatchLocation and dispatchError then skip it, but lastStatus is
     * still updated after the dispatch.
     */
    @Override
    public void requestSingleLocation(final TrackLocationListener callback) {
        if (locationClient == null) {
            return;
        }
        locationClient.requestLocationUpdateOnce(new LocationListener() {
            @Override
            public void onLocationChanged(DIDILocation didiLocation) {
                dispatchLocation(callback, didiLocation);
                setLastStatus(0);
            }

            @Override
            public void onStatusUpdate(String provider, int status, String des) {

            }

            @Override
            public void onLocationError(int code, LocationErrorInfo error) {
                dispatchError(callback, code, error);
                setLastStatus(error != null ? error.getErrorCode() : code);
            }
        }, "TRACK_UPLOAD_SDK");
    }

    @Override
    public TrackLocationInfo getLastLocation() {
        // Null when init has not run or the manager has no last known fix, as toTrackLocationInfo
        // maps null to null.
        DIDILocation didiLocation = locationClient != null ? locationClient.getLastKnownLocation() : null;
        return toTrackLocationInfo(didiLocation);
    }

    @Override
    public String getLastStatusText() {
        // Reads under the lock; before any result lastStatus is null and String.valueOf gives
        // "null".
        return String.valueOf(getLastStatus());
    }

    @Override
    public List<TrackLocationInfo> getRecentLocations(int count) {
        List<TrackLocationInfo> result = new ArrayList<>();
        // Asks the shared cache for five fixes and converts each; a null list yields an empty
        // result.
        List<DIDILocation> didiLocations = LocationCache.getInstance().getRecentLocations(5);
        if (didiLocations == null) {
            return result;
        }

        for (DIDILocation didiLocation : didiLocations) {
            result.add(toTrackLocationInfo(didiLocation));
        }
        return result;
    }


    private DIDILocationUpdateOption buildLocationOption(long intervalMs, boolean isRecord) {
        DIDILocationUpdateOption.IntervalMode mode = findIntervalMode(intervalMs);
        if (mode == null) {
            return null;
        }

        // Tagged with the same tag as the one-shot requests; isRecord is false for realtime and
        // true for history, the only difference between the two option sets.
        DIDILocationUpdateOption option = new DIDILocationUpdateOption();
        option.setTag("TRACK_UPLOAD_SDK");
        option.setInterval(mode);
        option.setRecord(isRecord);
        return option;
    }

    private DIDILocationUpdateOption.IntervalMode findIntervalMode(long intervalMs) {
        DIDILocationUpdateOption.IntervalMode[] modes = DIDILocationUpdateOption.IntervalMode.values();
        // Linear scan of all modes; for example, if a mode's value is 1000, intervalMs 1000
        // returns it and 1500 returns null.
        for (DIDILocationUpdateOption.IntervalMode mode : modes) {
            if (mode.getValue() == intervalMs) {
                return mode;
            }
        }
        return null;
    }

    private void dispatchLocation(TrackLocationListener callback, DIDILocation didiLocation) {
        if (callback == null) {
            return;
        }
        // A null fix reaches the callback as a null TrackLocationInfo.
        callback.onLocation(toTrackLocationInfo(didiLocation));
    }

    private void dispatchError(TrackLocationListener callback, int code, LocationErrorInfo error) {
        if (callback == null) {
            return;
        }
        // When error is null the raw code is reported with the literal text "null"; otherwise both
        // come from error.
        callback.onError(error != null ? error.getErrorCode() : code, error != null ? error.getErrorMessage() : "null");
    }

    /**
     * Synchronized because listener callbacks write lastStatus and callers read it through
     * getLastStatusText, possibly on different threads.
     */
    private synchronized Integer getLastStatus() {
        return lastStatus;
    }

    private synchronized void setLastStatus(Integer status) {
        this.lastStatus = status;
    }

    private static TrackLocationInfo toTrackLocationInfo(DIDILocation location) {
        if (location == null) {
            return null;
        }
        // Times arrive in milliseconds: the int fields take seconds, e.g. 12345678 ms becomes
        // 12345, while timestamp64_loc keeps the full millisecond value.
        return new TrackLocationInfo.Builder()
                .lng(location.getLongitude())
                .lat(location.getLatitude())
                .coordType(toCoordinateType(location))
                .locType(toLocationType(location))
                .accuracy((double) location.getAccuracy())
                .direction((double) location.getDirection())
                .speed((double) location.getSpeed())
                .altitude((float) location.getAltitude())
                .timestamp_loc((int) (location.getTime() / 1000))
                .timestamp64_loc(location.getTime())
                .timestamp_mobile((int) (location.getLocalTime() / 1000))
                .map_extra_message_data(buildExtraMessage(location))
                .map_extra_point_data(buildExtraPoint(location))
                .build();
    }

    private static CoordinateType toCoordinateType(DIDILocation location) {
        if (location == null) {
            return CoordinateType.WGS_84;
        }
        int coordType = location.getCoordinateType();
        // Code 0 and any unknown code map to WGS_84; only 1 maps to GCJ_02.
        if (coordType == 0) {
            return CoordinateType.WGS_84;
        }
        if (coordType == 1) {
            return CoordinateType.GCJ_02;
        }
        return CoordinateType.WGS_84;
    }

    private static LocationType toLocationType(DIDILocation location) {
        String provider = location != null ? location.getProvider() : null;
        if (provider == null) {
            return LocationType.LOC_OTHER;
        }

        // Provider names: "gps" maps to GPS, the three network providers to NET, and "didi_cell",
        // null and any other name to OTHER.
        switch (provider) {
            case "gps":
                return LocationType.LOC_GPS;
            case "didi_wifi":
            case "nlp_network":
            case "tencent_network":
                return LocationType.LOC_NET;
            case "didi_cell":
                return LocationType.LOC_OTHER;
            default:
                return LocationType.LOC_OTHER;
        }
    }

    private static MapTrackExtraMessageData buildExtraMessage(DIDILocation location) {
        // Requires TrackController to hold init params; with no user info provider the user id is
        // null. The type value 1 is passed as given.
        UserInfoProvider userInfoProvider = TrackController.getInstance().getInitParams().getUserInfoProvider();
        ExtraMessageParams data = new ExtraMessageParams.Builder()
                .setUserId(userInfoProvider != null ? userInfoProvider.getUserId() : null)
                .setExtraInfo(null)
                .setLocation(location)
                .setType(1)
                .build();
        return MapExtraDataConverter.getInstance().toMessageData(data);
    }

    private static MapTrackExtraPointData buildExtraPoint(DIDILocation location) {
        ExtraPointParams data = new ExtraPointParams.Builder()
                .setLocation(location)
                .build();
        return MapExtraDataConverter.getInstance().toPointData(data);
    }

    /**
     * One instance is used for both register and remove, so removeLocationUpdates names the same
     * registration; fixes go to the current realtimeCallback and are skipped when it is null.
     */
    private LocationListener realtimeListener = new LocationListener() {
        @Override
        public void onLocationChanged(DIDILocation didiLocation) {
            dispatchLocation(realtimeCallback, didiLocation);
            setLastStatus(0);
        }

        @Override
        public void onStatusUpdate(String provider, int status, String des) {
        }

        @Override
        public void onLocationError(int code, LocationErrorInfo error) {
            dispatchError(realtimeCallback, code, error);
            setLastStatus(error != null ? error.getErrorCode() : code);
        }

    };

    /**
     * Mirrors realtimeListener but forwards to historyCallback.
     */
    private LocationListener historyListener = new LocationListener() {
        @Override
        public void onLocationChanged(DIDILocation didiLocation) {
            dispatchLocation(historyCallback, didiLocation);
            setLastStatus(0);
        }

        @Override
        public void onStatusUpdate(String provider, int status, String des) {
        }

        @Override
        public void onLocationError(int code, LocationErrorInfo error) {
            dispatchError(historyCallback, code, error);
            setLastStatus(error != null ? error.getErrorCode() : code);
        }

    };
}
