/*
 * Receives a seat request's outcome: the response object on success, or a bare failure.
 */
package com.garvidor.didi.gsui.orderflow.common.component.changeseat.request;

public interface SeatCallback {
    void onSuccess(Object object);

    void onFailure();

}
