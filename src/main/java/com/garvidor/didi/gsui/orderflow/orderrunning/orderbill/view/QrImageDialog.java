/*
 * Dialog that shows a QR bitmap on a dimmed, transparent, untitled window with a close button. The
 * bitmap is only read in onCreate, so setQrBitmap must be called before the first show. A later
 * call does not change an image already shown.
 */
package com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.garvidor.didi.gsui.R;

public class QrImageDialog extends Dialog {

    private Bitmap qrBitmap;

    public QrImageDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // The no-title feature has to be requested before setContentView, because Android
            // refuses it afterwards.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setDimAmount(0.8f);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setContentView(R.layout.order_qr_img_dialog);

            ImageView qrImgView = (ImageView) findViewById(R.id.order_qr_img_dialog_img);
            // With no bitmap set, the image view keeps whatever the layout gives it.
            if (qrBitmap != null) {
                qrImgView.setImageBitmap(qrBitmap);
            }

            View closeBtn = findViewById(R.id.order_qr_img_dialog_close_btn);
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isShowing()) {
                        dismiss();
                    }
                }
            });
        }
    }

    public Bitmap getQrBitmap() {
        return qrBitmap;
    }

    public void setQrBitmap(Bitmap qrBitmap) {
        this.qrBitmap = qrBitmap;
    }
}
