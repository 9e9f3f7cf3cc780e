// Stand-in for the maker's location SDK (com.didichuxing.bigdata.dp.locsdk): location callbacks.
package com.didichuxing.bigdata.dp.locsdk;

public interface LocationListener {

    void onLocationChanged(DIDILocation location);

    void onLocationError(int errorCode, LocationErrorInfo errorInfo);

    void onStatusUpdate(String provider, int status, String description);
}
