/*
 * Shows a ten-second countdown panel at the bottom of a RelativeLayout and tells AudioRecordHelper
 * when it runs out. attach must come first: it finds or inflates the panel and wires its cancel
 * button. show then makes the panel visible and starts the tick runnable, which reposts itself
 * each second through HandlerUtil. Cancelling, by the button or by cancelCountDown, removes the
 * pending tick and resets the count without notifying the helper.
 */
package com.garvidor.didi.gsui.audiorecorder.view.countdown;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.one.login.util.DensityUtil;
import com.didi.sdk.util.HandlerUtil;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.log.Logger;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.audiorecorder.AudioRecordHelper;
import com.garvidor.didi.util.ScreenUtil;

public class RecordCountDownView implements View.OnClickListener {

    private View parent;
    private View countDownView;
    private TextView countText;
    private boolean counting;
    private int count = 10;
    /**
     * One dp in pixels, computed once per process from the application context.
     */
    private static int unit = DensityUtil.dip2px(DriverApplication.getInstance(), 1.0F);

    public void attach(RelativeLayout parent) {
        this.parent = parent;
        // A panel already in the parent is reused, so attaching twice does not add a second one.
        View exist = parent.findViewById(R.id.ll_count_down_record);
        if (exist != null) {
            countDownView = exist;
        } else {
            countDownView = View.inflate(parent.getContext(), R.layout.layout_count_down_record_view, null);
            // The width is the screen width minus 2dp on each side; the panel sits 2dp above the
            // slide button, using that button's measured height or, when the button is absent, the
            // bottom bar button dimension.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtil.getScreenWidth() - unit * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.leftMargin = unit * 2;
            View view = parent.findViewById(R.id.slide_btn);
            int btnHeight = view == null ? parent.getContext().getResources().getDimensionPixelSize(R.dimen.go_pick_bottom_bar_btn_height)
                    : view.getMeasuredHeight();
            params.bottomMargin = unit * 2 + btnHeight;
            countDownView.setLayoutParams(params);
            parent.addView(countDownView);
        }
        countDownView.findViewById(R.id.tv_cancel_record).setOnClickListener(this);
        countText = (TextView) countDownView.findViewById(R.id.tv_count_down);
    }

    @Override
    public void onClick(View view) {
        log("RecordCountDownView -> click cancel button, cancel record audio.");

        hide();
        cancelCountDown();
    }

    public void show() {
       if (parent != null) {
           log("RecordCountDownView -> show.");
           countDownView.setVisibility(View.VISIBLE);
           startCountDown();
       }
    }

    public void hide() {
        countDownView.setVisibility(View.GONE);
    }

    public boolean isCounting() {
        return counting;
    }

    private void startCountDown() {
        // The counting flag keeps repeated show calls from posting a second tick chain.
        if (!counting) {
            log("RecordCountDownView -> startCountDown.");
            counting = true;
            HandlerUtil.post(tick);
        }
    }

    public void cancelCountDown() {
        if (counting) {
            log("RecordCountDownView -> cancelCountDown.");
            HandlerUtil.removeCallbacks(tick);
            // Resetting to 10 makes the next show count from the start.
            count = 10;
            counting = false;
        }
    }

    // Shows the remaining seconds once a second; at zero the view hides and the helper is notified.
    private Runnable tick = new Runnable() {
        @Override
        public void run() {

            log("RecordCountDownView -> count: " + count);

            // count is displayed and then decremented, so the panel shows 10 down to 1 over ten
            // seconds, and the run after 1 finishes the countdown.
            if (count <= 0) {
                countDownView.setVisibility(View.GONE);
                cancelCountDown();
                AudioRecordHelper.getInstance().onCountDownFinished();
                return;
            }
            if (countText != null) {
                countText.setText(DriverApplication.getInstance().getString(R.string.record_count_down_tmp, count--));
            }
            HandlerUtil.postDelayed(this, 1000);
        }
    };

    private void log(String msg) {
        Logger.getInstance().e(msg);
    }
}
