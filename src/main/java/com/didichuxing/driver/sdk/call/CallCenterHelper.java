package com.didichuxing.driver.sdk.call;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.didichuxing.driver.config.ServerConfigAccess;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.sdk.log.Logger;

/**
 * Calls customer service about an order whose passenger number is not available: opens the dialer
 * with the service number from the server config.
 */
public final class CallCenterHelper {

    private CallCenterHelper() {
    }

    public static void callCenter(Context context, NOrderInfo order) {
        String tel = ServerConfigAccess.getInstance().getCustomerServiceTel();
        Logger.getInstance().info("CallCenterHelper", "call center for order "
                + (order == null ? null : order.mOrderId) + " tel=" + tel);
        if (context == null || TextUtils.isEmpty(tel)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.getInstance().error("CallCenterHelper", "no dialer", e);
        }
    }
}
