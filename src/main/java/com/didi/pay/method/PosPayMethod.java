/*
 * Starts a POS payment by copying order fields from the request into PosPayParams and launching
 * PosPayLauncher. The launcher's success or cancel is reported back as code 0 with "ok" or code 2
 * with "cancel", posted through MainThreadUtil.
 */
package com.didi.pay.method;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.pay.util.MainThreadUtil;

import com.weltetor.nova.pospay.PosPayLauncher;
import com.weltetor.nova.pospay.PosPayParams;

import java.util.Map;

/**
 * POS 机支付
 */
public class PosPayMethod extends PayMethod2 {

    public PosPayMethod(int payType, Context context, Map<String, Object> info) {
        super(payType, context);
    }

    @Override
    protected void doPay(Map<String, Object> data, final PayResultCallback callback) {
        // These empty-string defaults are kept only when data is null; otherwise a missing key
        // yields null, and present values must be Strings because they are cast.
        String orderId = "";
        String phxOrderId = "";
        String amount = "";
        String qrCode = "";
        if (data != null) {
            orderId = (String) data.get("out_trade_id");
            phxOrderId = (String) data.get("phx_order_id");
            amount = (String) data.get("pay_amount");
            qrCode = (String) data.get("qr_code");
        }
        PosPayParams posPayParams = new PosPayParams();
        posPayParams.outTradeId = orderId;
        posPayParams.orderId = phxOrderId;
        try {
            // pay_amount must be a whole-number string: "1500" gives 1500, while "15.00", "" or
            // null throw, and payAmount keeps the PosPayParams default.
            posPayParams.payAmount = Integer.parseInt(amount);
        } catch (Exception e) {
            // amount not a number, just ignored.
        }
        posPayParams.qrCode = qrCode;
        // context must be a FragmentActivity for this cast.
        PosPayLauncher.start((FragmentActivity) context, posPayParams, new com.weltetor.nova.pospay.PayResultCallback() {
            @Override
            public void onSuccess() {
                notifyResult(0, "ok", callback);
            }

            @Override
            public void onCancel() {
                notifyResult(2, "cancel", callback);
            }
        });
    }

    private void notifyResult(final int code, final String msg, final PayResultCallback callback) {
        if (null == callback) {
            return;
        }
        MainThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(code, msg, null);
            }
        });
    }
}
