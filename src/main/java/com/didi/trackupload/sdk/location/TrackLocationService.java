/*
 * Contract for the location wrapper: init first, then start or stop realtime or history updates,
 * make one-shot requests, and read the last fix, last status text and recent fixes.
 */
package com.didi.trackupload.sdk.location;

import android.content.Context;

import com.didi.trackupload.sdk.datachannel.protobuf.TrackLocationInfo;

import java.util.List;

/**
 * location sdk wrapper
 */
public interface TrackLocationService {

    void init(Context context);
    void startRealtime(TrackLocationListener callback, long intervalMs);
    void stopRealtime();
    void startHistory(TrackLocationListener callback, long intervalMs);
    void stopHistory();
    void requestSingleLocation(TrackLocationListener callback);

    TrackLocationInfo getLastLocation();
    String getLastStatusText();
    List<TrackLocationInfo> getRecentLocations(int count);
}
