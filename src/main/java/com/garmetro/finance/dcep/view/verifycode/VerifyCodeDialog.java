/*
 * Dialog that collects a verification code and submits it through VerifyCodePresenter, serving as
 * that presenter's UnifyResultView. When the code row reports a full code, the presenter is asked
 * to pay with it. The presenter then drives showLoading, the result or error methods, and
 * showResendCountdown. A result with code 8 refreshes the target line and restarts the countdown;
 * any other result closes the dialog and calls payCallback.showWaiting. setOrderParams must come
 * before the first show, because onCreate reads securityInfo then.
 */
package com.garmetro.finance.dcep.view.verifycode;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmetro.finance.dcep.R;
import com.garmetro.finance.dcep.fragment.PayContract;
import com.garmetro.finance.dcep.net.response.DcepPrepayResponse;
import com.garmetro.finance.dcep.net.response.DcepUnifyResponse;
import com.garmetro.finance.dcep.presenter.VerifyCodePresenter;
import com.garmetro.finance.dcep.util.KeyboardUtils;
import com.garmetro.finance.dcep.view.UnifyResultView;
import com.garmetro.finance.dcep.view.edit.DcepVerifyCodeView;

/**
 * 验证码对话框
 */
public class VerifyCodeDialog extends Dialog implements View.OnClickListener, UnifyResultView {
    /**
     * onClick casts this to an Activity, so it must be one.
     */
    private Context context;

    private TextView destTextView;

    private DcepVerifyCodeView codeView;

    private TextView stateTextView;

    private TextView resendTextView;

    /**
     * Built on first use by showLoading; each result or error method dismisses it.
     */
    private Dialog loadingDialog;

    /**
     * Created in onCreate, which runs before the dialog first shows, so the listeners set there
     * can reach it.
     */
    private VerifyCodePresenter presenter;

    private PayContract payCallback;

    private String orderNo;

    private String tradeNo;

    private String userId;

    /**
     * Read only in initViews; later resends take their target from the response instead.
     */
    private DcepPrepayResponse.SecurityInfo securityInfo;


    public VerifyCodeDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setOrderParams(String orderNo, String tradeNo, String userId, DcepPrepayResponse.SecurityInfo securityInfo) {
        this.orderNo = orderNo;
        this.tradeNo = tradeNo;
        this.userId = userId;
        this.securityInfo = securityInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Width is the screen width minus dcep_code_margin on each side. For example, 1080px with
        // a 60px margin gives 960px; the height wraps content.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(context.getResources().getDisplayMetrics().widthPixels - 2 * context.getResources().getDimensionPixelSize(R.dimen.dcep_code_margin), ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dcep_fragment_verify_code, null);
        // Neither Back nor an outside touch closes it; only the close icon or a final result does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // On show, the impression event is tracked and the first box takes focus with the keyboard
        // raised.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                presenter.trackEvent(VerifyCodeDialog.this.payCallback,
                        "fin_pay_dcep_securitycode_sw");
                codeView.focusFirstCode();
            }
        });
        setContentView(contentView, params);
        initViews();

        // Runs after initViews, and startCountDown begins the resend countdown at once.
        initPresenter();
    }

    private void initViews() {
        findViewById(R.id.close_imageView).setOnClickListener(this);
        destTextView = (TextView) findViewById(R.id.code_dest_textView);
        codeView = (DcepVerifyCodeView) findViewById(R.id.verify_code_view);
        codeView.setFirstCodeListener(new DcepVerifyCodeView.FirstCodeListener() {
            @Override
            public void onFirstCode() {
                presenter.trackEvent(VerifyCodeDialog.this.payCallback,
                        "fin_pay_dcep_securitycode_typ");
            }
        });
        stateTextView = (TextView) findViewById(R.id.state_textView);
        resendTextView = (TextView) findViewById(R.id.resend_textView);
        resendTextView.setOnClickListener(this);
        // With no securityInfo, the target and resend lines keep their layout text.
        if (securityInfo != null) {
            if (securityInfo.securityType == 1) {
                // With no phone to name, the target line is hidden; the resend text and the
                // input-complete listener below are still set.
                if (securityInfo.info == null || TextUtils.isEmpty(securityInfo.info.get("mobile"))) {
                    destTextView.setVisibility(View.INVISIBLE);
                } else {
                    destTextView.setText(context.getResources().getString(R.string.dcep_code_dest,
                            securityInfo.info.get("mobile")));
                }
            }
            // The resend label starts from 60; showResendCountdown rewrites it on each tick.
            resendTextView.setText(context.getResources().getString(R.string.dcep_resend_tips, String.valueOf(60)));
        }
        codeView.setInputCompleteListener(new DcepVerifyCodeView.InputCompleteListener() {
            @Override
            public void onInputComplete(String code) {
                // A failed result clears all boxes, so each new full entry submits again.
                presenter.requestPayWithCode(orderNo, tradeNo, userId, code);
            }
        });
    }

    private void initPresenter() {
        presenter = new VerifyCodePresenter(this);
        presenter.startCountDown();
    }

    public void setPayCallback(PayContract payCallback) {
        this.payCallback = payCallback;
    }

    @Override
    public void onClick(View v) {
        Activity activity = (Activity) context;
        // Clicks are ignored once the host activity is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.close_imageView) {
            presenter.cancelCountDown();
            KeyboardUtils.hideKeyboard(context, codeView);
            dismiss();
            presenter.trackEvent(payCallback,
                    "fin_pay_dcep_securitycode_close_ck");
        } else if (id == R.id.resend_textView) {
            presenter.trackEvent(payCallback,
                    "fin_pay_dcep_securitycode_resend_ck");
            // Reachable only after the countdown hits 0, since showResendCountdown removes this
            // click listener while counting.
            presenter.requestVerifyCode(orderNo, tradeNo, userId);
        }
    }

    @Override
    public void showLoading() {
        // Built once and reused for later requests.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(context, R.style.dcep_loading_dialog);
            loadingDialog.setContentView(R.layout.dcep_loadin_dialog_layout);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // Hides any earlier error while the new request runs.
        stateTextView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showUnifyResult(DcepUnifyResponse response, int code) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // 8: a new verification code was sent
        if (code == 8) {
            // For code 8 the payload is a prepay response. If there is no securityType 1 info, or
            // no mobile entry, the method returns before updating the resend label or restarting
            // the countdown.
            DcepPrepayResponse prepayResponse = (DcepPrepayResponse) response.data;
            if (prepayResponse.securityInfo == null || prepayResponse.securityInfo.securityType != 1
                    || prepayResponse.securityInfo.info == null) {
                return;
            }
            if (TextUtils.isEmpty(prepayResponse.securityInfo.info.get("mobile"))) {
                destTextView.setVisibility(View.INVISIBLE);
                return;
            }
            destTextView.setText(context.getResources().getString(R.string.dcep_code_dest,
                    prepayResponse.securityInfo.info.get("mobile")));
            resendTextView.setText(context.getResources().getString(R.string.dcep_resend_tips, String.valueOf(60)));
            presenter.startCountDown();
            return;
        }
        // Any other code ends the flow: the event is tracked with the response data and message,
        // the countdown stops, and the dialog closes. If payCallback is set, it shows its waiting
        // state.
        presenter.trackEvent(payCallback, "fin_pay_dcep_securitycode_typ",
                response.data, response.errorMsg);
        presenter.cancelCountDown();
        dismiss();
        KeyboardUtils.hideKeyboard(context, codeView);
        if (payCallback == null) {
            return;
        }
        payCallback.showWaiting();
    }

    @Override
    public void showUnifyError(DcepUnifyResponse response, int code) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Errors keep the dialog open: the message shows and the boxes are cleared for a new
        // attempt.
        stateTextView.setVisibility(View.VISIBLE);
        String errorMsg = response.errorMsg;
        stateTextView.setText(errorMsg);
        codeView.clearAll();
    }

    @Override
    public void showNetworkError() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        stateTextView.setVisibility(View.VISIBLE);
        // Same recovery as showUnifyError, with a fixed network-error message.
        stateTextView.setText(context.getResources().getString(R.string.dcep_network_error));
        codeView.clearAll();
    }

    @Override
    public void showResendCountdown(int countdown) {
        // At 0 the resend link becomes clickable again. Any other value shows the seconds left and
        // removes the listener, so taps do nothing until the countdown ends.
        if (countdown == 0) {
            resendTextView.setText(context.getResources().getString(R.string.dcep_resend));
            resendTextView.setTextColor(Color.parseColor("#5878B4"));
            resendTextView.setOnClickListener(this);
        } else {
            resendTextView.setText(context.getResources().getString(R.string.dcep_resend_tips, String.valueOf(countdown)));
            resendTextView.setTextColor(Color.parseColor("#858B9C"));
            resendTextView.setOnClickListener(null);
        }
    }
}
