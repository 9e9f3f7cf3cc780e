/*
 * Cancels the order whose id was set beforehand by sending a reassign request, and lets the host
 * start the view's auto-close timer. setOrderId must come before cancelOrder, or cancelOrder does
 * nothing. The result is reported only through toasts. An error code of zero also clears the
 * serial order id stored in BroadOrderConfig.
 */
package com.garvidor.didi.gsui.orderflow.common.component.serialcancel.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.didichuxing.driver.broadorder.util.BroadOrderConfig;
import com.didichuxing.driver.orderflow.common.net.api.TripApi;
import com.didichuxing.driver.orderflow.common.net.model.NSeriesOrderCancelResponse;
import com.didichuxing.driver.sdk.app.LocationManager;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.mvp.IPresenter;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.orderflow.common.component.serialcancel.view.SerialCancelView;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.util.ToastUtil2;

public class SerialCancelPresenter extends IPresenter<SerialCancelView> {

    /**
     * Set by setOrderId; null or empty makes cancelOrder a no-op.
     */
    private String orderId;

    public SerialCancelPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void cancelOrder() {
        if (!TextUtils.isEmpty(orderId)) {
            TripApi orderService = new TripApi();
            // Sends the order id, session token and current latitude and longitude; the outcome
            // arrives later in the listener.
            orderService.reassignOrder(orderId, SessionInfoFacade.getInstance().getUserToken(),
                                       LocationManager.getInstance().getLatitude(),
                                       LocationManager.getInstance().getLongitude(),
                                       new ResponseListener<NSeriesOrderCancelResponse>() {
                                           @Override
                                           public void onError(String reqId, NBaseResponse errorResp) {
                                               // A failed request shows a fixed exception toast and
                                               // changes nothing else.
                                               ToastUtil2.showInfo(R.string.series_order_cancel_exception);
                                           }

                                           @Override
                                           public void onSuccess(String reqId, NSeriesOrderCancelResponse response) {
                                               // Only error code 0 counts as success. Other codes
                                               // show no toast and keep the saved id.
                                               if (response.getErrorCode() == 0) {
                                                   if (!TextUtils.isEmpty(response.toast_text)) {
                                                       ToastUtil2.showLongInfo(response.toast_text);
                                                   }
                                                   // Saving an empty string clears the stored serial
                                                   // order id.
                                                   BroadOrderConfig.getInstance().saveSerialOrderId("");
                                               }
                                           }
                                       });
        }
    }

    public void scheduleClose() {
        // Does nothing until a view is attached.
        if (view != null) {
            view.scheduleAutoClose();
        }
    }
}
