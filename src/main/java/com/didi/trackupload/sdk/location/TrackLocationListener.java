/*
 * Callback pair receiving either a converted location fix or an error code with its message.
 */
package com.didi.trackupload.sdk.location;

import com.didi.trackupload.sdk.datachannel.protobuf.TrackLocationInfo;

/**
 * location result callback
 */
public interface TrackLocationListener {
    void onLocation(TrackLocationInfo trackLocationInfo);

    void onError(int error, String msg);
}
