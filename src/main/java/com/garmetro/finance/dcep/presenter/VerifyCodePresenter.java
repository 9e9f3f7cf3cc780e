/*
 * Backs the verification code step of payment. requestVerifyCode runs a prepay reported with tag
 * 8, and requestPayWithCode pays with the entered code, reported with tag 9. Both show loading
 * first and call showNetworkError on transport failure. A sixty-second CountDownTimer drives the
 * resend countdown shown on the view. Every callback and timer tick checks isViewDetached first
 * and does nothing once the view is gone or hidden.
 */
package com.garmetro.finance.dcep.presenter;

import android.app.Dialog;
import android.os.CountDownTimer;

import androidx.fragment.app.Fragment;

import com.garmetro.finance.dcep.fragment.PayContract;
import com.garmetro.finance.dcep.net.DcepPayCallback;
import com.garmetro.finance.dcep.net.DcepPayManager;
import com.garmetro.finance.dcep.net.response.DcepPayResponse;
import com.garmetro.finance.dcep.net.response.DcepPrepayResponse;
import com.garmetro.finance.dcep.net.response.DcepUnifyResponse;
import com.garmetro.finance.dcep.util.AnalyticsTracker;
import com.garmetro.finance.dcep.view.UnifyResultView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class VerifyCodePresenter {
    private WeakReference<UnifyResultView> view;
    /**
     * Runs 60 s with one tick per second; onTick shows the whole seconds left, truncated, so
     * 59,400 ms left shows 59.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long leftMillis) {
            if (isViewDetached()) {
                return;
            }
            view.get().showResendCountdown((int) (leftMillis / 1000));
        }

        // Like onTick, this checks isViewDetached, since view.get() may be null here if the
        // view was collected.
        @Override
        public void onFinish() {
            if (isViewDetached()) {
                return;
            }
            view.get().showResendCountdown(0);
        }
    };

    public VerifyCodePresenter(UnifyResultView view) {
        this.view = new WeakReference<>(view);
    }

    /**
     * Cancels before starting so a resend restarts the countdown from the full 60 seconds.
     */
    public void startCountDown() {
        countDownTimer.cancel();
        countDownTimer.start();
    }

    /**
     * The timer otherwise keeps ticking after the view goes away, though those ticks are ignored
     * by the isViewDetached check.
     */
    public void cancelCountDown() {
        countDownTimer.cancel();
    }

    /**
     * Tag 8 marks prepay results for showUnifyResult and showUnifyError.
     */
    public void requestVerifyCode(String orderNo, String walletId, String requestNo) {
        if (isViewDetached()) {
            return;
        }
        view.get().showLoading();

        DcepPayManager.getInstance().prePay(orderNo, walletId, requestNo, new DcepPayCallback<DcepPrepayResponse>() {
            @Override
            public void onSuccess(DcepUnifyResponse<DcepPrepayResponse> response) {
                if (isViewDetached()) {
                    return;
                }
                view.get().showUnifyResult(response, 8);
            }

            @Override
            public void onError(DcepUnifyResponse<DcepPrepayResponse> errResponse) {
                if (isViewDetached()) {
                    return;
                }
                view.get().showUnifyError(errResponse, 8);
            }

            @Override
            public void onFailure(String message) {
                if (isViewDetached()) {
                    return;
                }
                view.get().showNetworkError();
            }
        });
    }


    /**
     * Tag 9 marks results of paying with the entered code, which is passed through to
     * DcepPayManager.pay.
     */
    public void requestPayWithCode(String orderNo, String walletId, String requestNo, String code) {
        if (isViewDetached()) {
            return;
        }
        view.get().showLoading();

        DcepPayManager.getInstance().pay(orderNo, walletId, requestNo, code, new DcepPayCallback<DcepPayResponse>() {
            @Override
            public void onSuccess(DcepUnifyResponse<DcepPayResponse> response) {
                if (isViewDetached()) {
                    return;
                }
                view.get().showUnifyResult(response, 9);
            }

            @Override
            public void onError(DcepUnifyResponse<DcepPayResponse> errResponse) {
                if (isViewDetached()) {
                    return;
                }
                view.get().showUnifyError(errResponse, 9);
            }

            @Override
            public void onFailure(String message) {
                if (isViewDetached()) {
                    return;
                }
                view.get().showNetworkError();
            }
        });

    }

    /**
     * Any view that is not a Fragment is cast to Dialog and counts as detached once it is not
     * showing.
     */
    private boolean isViewDetached() {
        if (view == null || view.get() == null) {
            return true;
        }

        Object object = view.get();
        if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            return !fragment.isAdded() || fragment.isDetached();
        } else {
            Dialog dialog = (Dialog) object;
            return !dialog.isShowing();
        }
    }

    /**
     * Unlike PayPresenter.trackPayEvent, position 0 is err_code and 1 is err_msg, null entries are
     * stored as null values, and no order number is recorded.
     */
    public void trackEvent(PayContract contract, String eventId, Object... params) {
        if (contract == null) {
            return;
        }
        Map<String, Object> attrs = new HashMap();
        attrs.put("channel_id", contract.getSelectedWalletId());

        if (params != null) {
            if (params.length > 0) {
                attrs.put("err_code", params[0]);
            }

            if (params.length > 1) {
                attrs.put("err_msg", params[1]);
            }
        }

        AnalyticsTracker.trackEvent(eventId, attrs);
    }
}
