/*
 * Borderless dialog that shows either a spinning loading icon with waiting text or a static
 * success icon with success text. The constructor inflates the layout once and prepares a rotation
 * animator, which showLoading starts and showSuccess cancels. Both show methods call show(), so
 * showSuccess can open the dialog without a prior showLoading.
 */
package com.weltetor.nova.pospay.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltetor.nova.pospay.R;

public class PayStatusDialog extends Dialog {

    private ImageView statusImage;
    private TextView statusText;

    private ObjectAnimator rotateAnimator;

    public PayStatusDialog(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // requestWindowFeature must run before setContentView, which is why it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A transparent background with no dimming leaves only the inflated layout visible over
        // the screen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(false);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_status, null);
        statusImage = view.findViewById(R.id.iv_status);
        statusText = view.findViewById(R.id.tv_status);

        // The animator turns the icon one full turn every 1000 ms, repeated without end at a
        // linear rate, which gives a steady spin.
        rotateAnimator = ObjectAnimator.ofFloat(statusImage, "rotation", 0, 360);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());

        setContentView(view);
    }

    public void showLoading() {
        statusImage.setImageResource(R.drawable.pay_status_loading);
        rotateAnimator.start();
        statusText.setText("请稍候");
        show();
    }

    public void showSuccess() {
        // Stops the spin before switching to the success image.
        rotateAnimator.cancel();
        statusImage.setImageResource(R.drawable.pay_status_success);
        statusText.setText("支付成功");
        show();
    }

    @Override
    public void dismiss() {
        // Cancelling here means the infinite animator stops whenever the dialog is dismissed,
        // whether after loading or after success.
        rotateAnimator.cancel();
        super.dismiss();
    }
}
