/*
 * Asks the server for a running order and publishes the outcome as a local broadcast: result -1
 * for a failed request or nonzero errno, 1 when a running order comes back, and 0 when there is
 * none. A running order of type 0 is always opened through GrabOrderHelper, and type 1 only when
 * checkRunningOrder got autoOpen true. Any other type is never opened but is still reported as 1.
 */
package com.didichuxing.driver.orderflow.common.helper;

import android.content.Intent;

import com.didichuxing.driver.orderflow.common.net.OrderFlowApi;
import com.didichuxing.driver.orderflow.common.net.model.NRunningOrderResponse;
import com.didichuxing.driver.orderflow.common.net.model.OrderPlayTip;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;

/**
 * 检测服务器是否有进行中的订单，有则进行下一步打开动作
 */
public final class RunningOrderChecker {

    public static void checkRunningOrder(final boolean autoOpen) {
        new OrderFlowApi().getRunningOrder(new ResponseListener<NRunningOrderResponse>() {

            @Override
            public void onError(String tag, NBaseResponse errorInfo) {
                broadcastRunningOrderResult(-1);
            }

            @Override
            public void onSuccess(String tag, NRunningOrderResponse runningOrderResponse) {
                // A null response returns with no broadcast, so listeners waiting for a result get
                // none in this case.
                if (runningOrderResponse == null) return;
                // Exceptions thrown while opening the order or broadcasting are caught and
                // printed; if one happens before the broadcast call, no result is sent.
                try {
                    if (runningOrderResponse.getErrno() == 0) {
                        OrderPlayTip tip = runningOrderResponse.mRunning;
                        if (tip != null) {
                            String oid = tip.oid;
                            int flag = tip.type;
                            if (flag == 0) {
                                openOrderDetail(oid);
                            } else if (flag == 1) {
                                openOrderDetailIfFlagged(autoOpen,oid);
                            }
                            broadcastRunningOrderResult(1);
                        } else {
                            broadcastRunningOrderResult(0);
                        }
                    } else {
                        broadcastRunningOrderResult(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static void broadcastRunningOrderResult(int result) {
        Intent intent = new Intent("action_running_order_result");
        intent.putExtra("param_running_order_result", result);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(DriverApplication.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * 默认行为，打开OrderDetail
     */
    private static void openOrderDetail(String oid) {
        // Only the oid extra is set, so GrabOrderHelper finds no new-order bundle and sends no
        // grab-success broadcast.
        if (!StringUtils.isEmpty(oid)) {
            Intent intent = new Intent();
            intent.putExtra("params_oid", oid);
            GrabOrderHelper.loadOrderFromIntent(intent, null);
        }
    }

    /**
     * 仅在标记为true时打开OrderDetail
     */
    private static void openOrderDetailIfFlagged(boolean assist, String oid) {
        // Same as openOrderDetail but gated on assist, which carries checkRunningOrder's autoOpen
        // value.
        if (!StringUtils.isEmpty(oid) && assist) {
            Intent intent = new Intent();
            intent.putExtra("params_oid", oid);
            GrabOrderHelper.loadOrderFromIntent(intent, null);
        }
    }
}
