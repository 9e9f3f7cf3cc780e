/*
 * Gives two ways to reach someone by phone. One is a one-button dialog whose button routes the
 * call through the call center for a cached order; the other opens the dialer on a given number.
 * Both use the caller's Context, which must be able to show a dialog or start an activity.
 */
package com.garvidor.didi.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.didichuxing.driver.sdk.call.CallCenterHelper;
import com.didichuxing.driver.sdk.widget.dialog.ConfirmDialog;
import com.didichuxing.driver.sdk.widget.dialog.DialogActionListener;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.model.NumProtectParams;

/**
 * <p/>
 * 说明：拨打电话的接口
 */
public final class PhoneCallHelper {
    /**
     * Only the submit button appears; it dismisses the dialog and then starts the call-center
     * call, while cancel only dismisses.
     */
    static void showCallCenterDialog(final Context context, final NumProtectParams params) {
        final ConfirmDialog dialog = new ConfirmDialog(context);

        dialog.showOneButton(context.getString(R.string.num_protect_order_no_phone),
                context.getString(R.string.num_protect_call_for_callcenter), //  message
                context.getString(R.string.num_protect_close), // submit button text
                false,
                new DialogActionListener() {
                    @Override
                    public void submit() {
                        dialog.dismiss();
                        startOrderCall(context, params);
                    }

                    @Override
                    public void cancel() {
                        dialog.dismiss();
                    }
                });
    }

    private static void startOrderCall(Context context, NumProtectParams params) {
        // The order is looked up in OrderCache by params.mOrderId when the button is clicked, not
        // when the dialog is built.
        CallCenterHelper.callCenter(context, OrderCache.getInstance().getOrder(params.mOrderId));
    }

    public static void dialPhone(Context ctx, String phone) {
        try {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            // For example, phone 123 becomes tel:123.
            Uri uri = Uri.parse("tel:" + phone);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
