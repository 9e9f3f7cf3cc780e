/*
 * Shows a payment screen built from JSON params in the intent: the order id, the formatted amount
 * and a bitmap made from params.qrCode. It then checks the payment status over RPC in two ways: in
 * the background every five seconds through pollTask on a main-looper handler, and on demand from
 * the complete button, which also shows a loading dialog. A status of 3 shows the success dialog
 * and, one second later, finishes with RESULT_OK. Back navigation stops polling and finishes with
 * RESULT_CANCELED. setupViews creates the handler and dialog that every later step uses.
 */
package com.weltetor.nova.pospay;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.util.QrCodeUtil;
import com.didichuxing.foundation.rpc.RpcService;
import com.google.gson.Gson;
import com.weltetor.nova.pospay.dialog.PayStatusDialog;
import com.weltetor.nova.pospay.net.PayResult;
import com.weltetor.nova.pospay.net.PayStatusService;
import com.weltetor.nova.pospay.net.RpcServiceProvider;
import com.weltetor.nova.pospay.util.DisplayUtil;

import java.io.IOException;
import java.text.DecimalFormat;

public class PosPayActivity extends FragmentActivity {
    private PosPayParams params;
    private PayStatusDialog statusDialog;
    private Handler handler;

    /**
     * Each run queries silently, then reposts itself while count is at most 4. With the 5 s start
     * delay, queries run at 5, 10, 15, 20 and 25 s, and the fifth run stops the series. count is
     * never reset.
     */
    private final Runnable pollTask = new Runnable() {
        private int count = 1;

        @Override
        public void run() {
            queryPayStatus(false);
            if (count > 4) {
                handler.removeCallbacks(this);
            } else {
                count++;
                handler.postDelayed(this, 5 * 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pos_pay);

        String paramsStr = getIntent().getStringExtra("pos_params");
        // Gson returns null for a missing or empty extra. In that case setupViews is skipped and
        // handler and statusDialog stay null.
        params = new Gson().fromJson(paramsStr, PosPayParams.class);

        if (params == null) {
            return;
        }
        setupViews();
    }

    private void setupViews() {
        ((TextView) findViewById(R.id.tv_order_id)).setText(params.orderId);
        ((TextView) findViewById(R.id.tv_price)).setText(formatAmount());

        ImageView ivQRCode = findViewById(R.id.iv_qr_code);
        int size = DisplayUtil.dpToPx(this, 180);
        Bitmap bitmap = QrCodeUtil.createQrCode(params.qrCode, size);
        ivQRCode.setImageBitmap(bitmap);

        findViewById(R.id.iv_back).setOnClickListener(this::onBackClicked);

        statusDialog = new PayStatusDialog(this);

        // A main-looper handler keeps polls and the delayed finish on the UI thread, where the
        // dialog and views are touched.
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(pollTask, 5 * 1000);

        findViewById(R.id.tv_complete).setOnClickListener(this::onCompleteClicked);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onCompleteClicked(View view) {
        queryPayStatus(true);
    }

    private String formatAmount() {
        // payAmount is taken in hundredths. For example, 123456 becomes 1234.56 and prints as
        // 1,234.56元, and the 0 before the point keeps 5 as 0.05元.
        double res = params.payAmount / 100.0;
        return new DecimalFormat("###,##0.00").format(res) + "元";
    }

    /**
     * Only the complete button passes true. Polls stay silent unless the payment has succeeded, in
     * which case the success dialog still appears.
     */
    private void queryPayStatus(boolean showLoading) {
        // Skips work once finish has started, so no dialog is opened on a closing screen.
        if (isFinishing()) {
            return;
        }

        if (showLoading) {
            statusDialog.showLoading();
        }
        RpcServiceProvider.getService(this, PayStatusService.class)
                .queryPayStatus(
                        params.outTradeId,
                        new RpcService.Callback() {
                            @Override
                            public void onSuccess(Object o) {
                                PayResult payResult = (PayResult) o;
                                handleResult(payResult);
                            }

                            public void handleResult(PayResult payResult) {
                                // A null result or null data counts as not paid. Only a dialog
                                // that this call opened is dismissed.
                                if (payResult == null || payResult.data == null) {
                                    if (showLoading) {
                                        statusDialog.dismiss();
                                    }
                                    return;
                                }
                                // status 3: the payment has succeeded
                                if (payResult.data.status == 3) {
                                    statusDialog.showSuccess();

                                    // The one-second delay keeps the success dialog visible before
                                    // the screen closes.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finishWithSuccess();
                                        }
                                    }, 1000);
                                } else if (showLoading) {
                                    statusDialog.dismiss();
                                }
                            }

                            @Override
                            public void onFailure(IOException e) {
                                // A failed call is treated like an unpaid status, and polling
                                // continues on its own schedule.
                                if (showLoading) {
                                    statusDialog.dismiss();
                                }
                            }
                        });
    }

    @Override
    public void onBackPressed() {
        // These null checks cover params that failed to parse, where setupViews never ran.
        if (statusDialog != null) {
            statusDialog.dismiss();
        }
        if (handler != null) {
            handler.removeCallbacks(pollTask);
        }
        // The result is set before super.onBackPressed finishes the activity, so the caller sees a
        // cancel.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    private void finishWithSuccess() {
        statusDialog.dismiss();
        // Polling is stopped here too, because success may come from a manual check while a poll
        // is still queued.
        handler.removeCallbacks(pollTask);
        setResult(Activity.RESULT_OK);
        finish();
    }
}
