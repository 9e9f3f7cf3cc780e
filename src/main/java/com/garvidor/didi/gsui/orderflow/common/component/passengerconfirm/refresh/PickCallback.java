/*
 * Result hooks for a pickup list refresh: the response on success, nothing otherwise.
 */
package com.garvidor.didi.gsui.orderflow.common.component.passengerconfirm.refresh;

public interface PickCallback {
    void onSuccess(Object o);
    void onFailure();
}
