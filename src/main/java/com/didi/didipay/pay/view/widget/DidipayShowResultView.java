/*
 * Shows a payment result panel with the amount, order details and an optional discount, and closes
 * itself through the attached IResultView after a three-second countdown or when the result button
 * is tapped. init inflates the layout and looks up the views before anything else, so showData,
 * startCountDown and the timer callbacks rely on those views already being found. The timer and
 * the click handler share the iResult callback, so set it with setIResult before startCountDown;
 * otherwise the countdown ends without closing anything.
 */
package com.didi.didipay.pay.view.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.didi.didipay.R;
import com.didi.didipay.pay.model.DidipayResultInfo;
import com.didi.didipay.pay.util.DidipayMoneyTextUtil;
import com.didi.didipay.pay.util.PreferencesUtil;
import com.didi.didipay.pay.view.IResetHeight;
import com.didi.didipay.pay.view.IResultView;

public class DidipayShowResultView extends ConstraintLayout implements IResetHeight {

    private TextView resultAmountText, resultDiscountText;
    private TextView payResultText;
    private DidipayOrderInfoView orderInfoView;

    private IResultView iResult;

    private View marginView;

    private View.OnClickListener clickListener;
    private static final int WAIT_TIME = 3;

    private static final long MAX_TIME = 1000L * WAIT_TIME;
    private static final long INTERVAL_TIME = 1000L;

    /**
     * Built as a field, before init runs, but it only touches payResultText in its callbacks, and
     * those begin only after startCountDown.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(MAX_TIME, INTERVAL_TIME) {
        // 固定间隔被调用的方法
        public void onTick(long millisUntilFinished) {
            payResultText.setText(getCountDownText(millisUntilFinished));
        }

        // 倒计时完成时被调用
        public void onFinish() {
            countDownTimer.cancel();
            // The null check lets the countdown end quietly when no result callback has been set.
            if (iResult != null) {
                iResult.close();
            }
        }
    };

    public DidipayShowResultView(Context context) {
        super(context);
        init();
    }

    public DidipayShowResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DidipayShowResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.didipay_show_result_view, this);
        orderInfoView = findViewById(R.id.didipay_result_order_info_view);
        payResultText = findViewById(R.id.didipay_result_paybtn);
        resultAmountText = findViewById(R.id.didipay_result_amount);
        resultDiscountText = findViewById(R.id.didipay_result_discount);
        payResultText.setText(String.format(getContext().getResources()
                .getString(R.string.didipay_success_with_time_text), WAIT_TIME));
        marginView = findViewById(R.id.didipay_margin_view);
        initClick();
        resetHeight();
    }

    private String getCountDownText(long millisUntilFinished) {
        // Integer division floors the remaining seconds, so adding one keeps the label from
        // showing 0 before the finish; e.g. 2400 ms left gives 2 + 1 = 3, and 400 ms gives 0 + 1 =
        // 1.
        int floorCount = (int) (millisUntilFinished / 1000L) + 1;
        return String
                .format(getContext().getResources().getString(R.string.didipay_success_with_time_text),
                        floorCount);
    }

    private void initClick() {
        clickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling first stops the timer from later reaching onFinish and calling close
                // a second time; with no callback set, a tap does nothing and the timer keeps
                // running.
                if (view.getId() == R.id.didipay_result_paybtn && iResult != null) {
                    countDownTimer.cancel();
                    iResult.close();
                }
            }
        };
        payResultText.setOnClickListener(clickListener);

    }

    public void startCountDown() {
        countDownTimer.start();
    }

    public void cancelCountDown() {
        countDownTimer.cancel();
    }

    public void setIResult(IResultView iResult) {
        this.iResult = iResult;
    }

    public void showData(DidipayResultInfo data) {
        // A null result leaves every view as it was.
        if (data == null) {
            return;
        }
        resultAmountText
                .setText(DidipayMoneyTextUtil.getMoneySS2(data.getPayInfo(), 36));
        orderInfoView.setData(data.getOrderInfoList());
        // This is the only place that changes the discount view's visibility, and only to make it
        // visible, so an empty description leaves both its visibility and its text unchanged.
        if (!TextUtils.isEmpty(data.getDiscountDesc())) {
            resultDiscountText.setVisibility(VISIBLE);
            resultDiscountText.setText(data.getDiscountDesc());
        }
    }

    @Override
    public void resetHeight() {
        int heightMode = PreferencesUtil.getInstance(getContext()).getHeightMode();
        // Only height mode 2 reveals the margin view; any other mode leaves it as the layout set
        // it.
        if (heightMode == 2) {
            marginView.setVisibility(VISIBLE);
        }
    }
}
