/*
 * Single-outcome callback: success with a value, or failure without details.
 */
package com.garvidor.didi.gsui.orderflow.orderrunning.traveldetail.data;

public interface ResultCallback2<T> {
    void onSuccess(T result);
    void onFailure();
}
