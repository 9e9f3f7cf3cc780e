/*
 * Asynchronous trip requests: load, pause or resume carpool, change route, each reported through
 * ResultCallback2.
 */
package com.garvidor.didi.gsui.orderflow.orderrunning.traveldetail.data;

public interface TravelDetailApi {

    void fetchTripDetail(String oid , ResultCallback2 callback);
    void togglePauseCarpool(boolean start, ResultCallback2 callback);
    void changeRoute(String oid, int type, ResultCallback2 callback);
}
