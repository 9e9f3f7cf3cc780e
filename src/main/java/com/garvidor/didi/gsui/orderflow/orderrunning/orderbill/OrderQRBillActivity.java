package com.garvidor.didi.gsui.orderflow.orderrunning.orderbill;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.didichuxing.driver.sdk.tts.TtsFacade;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.RawActivity;
import com.garvidor.didi.gsui.orderflow.tripend.view.TripEndActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 线下收款: 展示订单二维码供乘客扫码, 完成后进入行程结束页
 */
public class OrderQRBillActivity extends RawActivity {

    private static final int QR_SIZE = 480;

    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_qr_bill_activity);

        Intent intent = getIntent();
        orderId = intent.getStringExtra("params_oid");
        String msg = intent.getStringExtra("params_msg");
        String tts = intent.getStringExtra("params_tts");

        TextView msgView = (TextView) findViewById(R.id.order_qr_bill_msg);
        msgView.setText(msg);
        msgView.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);

        ImageView qrView = (ImageView) findViewById(R.id.order_qr_bill_img);
        Bitmap qr = encode(orderId);
        if (qr != null) {
            qrView.setImageBitmap(qr);
        }

        findViewById(R.id.order_qr_bill_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTripEnd();
            }
        });

        if (!TextUtils.isEmpty(tts)) {
            TtsFacade.speak(tts);
        }
    }

    private void openTripEnd() {
        Intent intent = new Intent(this, TripEndActivity.class);
        intent.putExtra("params_oid", orderId);
        intent.putExtra("params_scene", 2);
        startActivity(intent);
        finish();
    }

    static Bitmap encode(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
