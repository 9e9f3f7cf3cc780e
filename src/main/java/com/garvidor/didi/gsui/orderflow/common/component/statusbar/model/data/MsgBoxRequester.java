/*
 * Fetches the message box for an order through TripApi.getSceneMsg and maps the reply onto the
 * two-method callback. An empty order id returns with no request and no callback, and the callback
 * may be null.
 */
package com.garvidor.didi.gsui.orderflow.common.component.statusbar.model.data;

import com.didichuxing.driver.orderflow.common.net.api.TripApi;
import com.didichuxing.driver.orderflow.common.net.model.MsgBoxData;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.orderflow.common.component.statusbar.model.ResultCallback2;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.util.ToastUtil2;

class MsgBoxRequester {

    public void fetchBox(int msgBoxType, String orderStatus, String orderId, final ResultCallback2<MsgBoxData.GetMsgBox> callback) {
        if (StringUtils.isEmpty(orderId)) {
            return;
        }
        TripApi tripApi = new TripApi();
        tripApi.getSceneMsg(msgBoxType, orderStatus, orderId, new ResponseListener<MsgBoxData>() {
            @Override
            public void onSuccess(String requestTag, MsgBoxData result) {
                // A null reply or missing data ends silently, with neither callback method called.
                if (result == null || result.data == null) {
                    return;
                }
                switch (result.getErrorCode()) {
                    case 0:
                        if (callback != null) {
                            callback.onSuccess(result.data);
                        }
                        break;
                    // This code is absorbed with no toast and no callback.
                    case 22270:
                        // do nothing
                        break;
                    // Any other code toasts the server message and reports failure.
                    default:
                        ToastUtil2.showInfo(result.getErrorMessage());
                        if (callback != null) {
                            callback.onFailure();
                        }
                        break;
                }
            }

            @Override
            public void onError(String requestTag, NBaseResponse reason) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

}
