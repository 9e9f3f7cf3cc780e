/*
 * Two-way result callback: onSuccess carries the result, and onFailure carries nothing.
 */
package com.garvidor.didi.gsui.orderflow.common.component.statusbar.model;

public interface ResultCallback2<T> {

    void onSuccess(T result);

    void onFailure();
}
