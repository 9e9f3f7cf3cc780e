/*
 * Turns the raw network callbacks for driver info into the two-outcome DriverInfoCallback used by
 * the presenter. Only a non-null response with error code 0 reaches onSuccess. Every other path
 * shows a toast where it has a message to show, then ends in onError. A null callback is
 * tolerated, and the toasts still appear.
 */
package com.garvidor.didi.gsui.main.personcenter.model.source;

import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.main.personcenter.model.pojo.NDriverBasicInfo;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.util.ToastUtil2;

public class DriverInfoRepository implements DriverInfoSource {

    @Override
    public void loadDriverInfo(DriverInfoCallback callback) {
        // A new DriverInfoApi is made for each load, and this class keeps no fields between loads.
        new DriverInfoApi().fetchDriverInfo(new ResponseListener<NDriverBasicInfo>() {
            @Override
            public void onSuccess(String requestTag, NDriverBasicInfo baseR) {
                // A null response or a non-zero errNo shows a toast and then calls onError, so
                // a loading indicator started by the caller can end in those cases.
                if (baseR != null) {
                    if (baseR.getErrorCode() == 0) {
                        if (callback != null) {
                            callback.onSuccess(baseR);
                        }
                    } else {
                        // The message is followed by the code in brackets: a code of 5 with
                        // message "busy" shows "busy [5]".
                        ToastUtil2.showInfo(baseR.getErrorMessage() + " [" + baseR.getErrorCode() + "]");
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                } else {
                    ToastUtil2.showInfo(R.string.driver_sdk_local_err_network);
                    if (callback != null) {
                        callback.onError();
                    }
                }
            }

            // On a transport-level failure, the server message is shown only when a response
            // object came back, but onError is forwarded either way.
            @Override
            public void onError(String requestTag, NBaseResponse baseR) {
                if (baseR != null) {
                    ToastUtil2.showInfo(baseR.getErrorMessage());
                }
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

}
