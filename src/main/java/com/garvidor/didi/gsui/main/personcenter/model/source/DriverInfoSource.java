/*
 * Contract for loading driver info asynchronously and reporting it through a success-or-error
 * callback.
 */
package com.garvidor.didi.gsui.main.personcenter.model.source;

public interface DriverInfoSource {

    void loadDriverInfo(DriverInfoCallback callback);

    interface DriverInfoCallback<T> {

        void onError();

        void onSuccess(T t);
    }
}
