/*
 * Drives the payment screen through four numbered steps: querying the order (0), prepaying (1),
 * paying (2) and polling the pay result (3). Each step calls DcepPayManager, and its callbacks
 * hand the result back to the view tagged with that step number. Every callback first checks
 * isViewDetached and drops the result if the view is gone. Polling loops through pollPayResult,
 * the network callback, scheduleNextPoll and PollHandler, which share retryCount, lastPollTime and
 * polling. resetPolling ends a loop and cancelPolling removes a queued delayed poll.
 */
package com.garmetro.finance.dcep.presenter;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import com.didi.raven.RavenSdk;
import com.garmetro.finance.dcep.DcepConfig;
import com.garmetro.finance.dcep.fragment.PayContract;
import com.garmetro.finance.dcep.net.DcepPayCallback;
import com.garmetro.finance.dcep.net.DcepPayManager;
import com.garmetro.finance.dcep.net.response.DcepOrderInfo;
import com.garmetro.finance.dcep.net.response.DcepPayResponse;
import com.garmetro.finance.dcep.net.response.DcepPrepayResponse;
import com.garmetro.finance.dcep.net.response.DcepUnifyResponse;
import com.garmetro.finance.dcep.util.AnalyticsTracker;
import com.garmetro.finance.dcep.view.PayMethodCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class PayPresenter {
    /**
     * Held weakly so a pending network callback or delayed poll does not keep the view alive;
     * isViewDetached turns a cleared reference into a silent no-op.
     */
    private WeakReference<PayMethodCallback> view;
    /**
     * Poll attempts in the current loop: 0 marks the first attempt, and each delayed or immediate
     * re-poll adds one before calling pollPayResult.
     */
    private int retryCount;
    private Handler handler;
    private long lastPollTime;
    /**
     * Cleared once retryCount reaches DcepConfig.retryLimit so later pollPayResult calls do
     * nothing; only resetPolling sets it back.
     */
    private boolean polling = true;

    /**
     * Static and holding the presenter weakly so queued poll messages do not keep the presenter
     * reachable.
     */
    private static class PollHandler extends Handler {
        private WeakReference<PayPresenter> presenter;

        public PollHandler(PayPresenter presenter) {
            this.presenter = new WeakReference(presenter);
        }

        public void handleMessage(Message msg) {
            if (presenter.get() == null) {
                return;
            }

            // Only the message code that scheduleNextPoll sends and cancelPolling removes triggers
            // a re-poll.
            if (msg.what == 2097152) {
                presenter.get().retryCount++;
                presenter.get().pollPayResult();
            }
        }
    }

    public PayPresenter(PayMethodCallback callback) {
        this.view = new WeakReference(callback);
        this.handler = new PollHandler(this);
    }

    /**
     * Step 0: announces the step to the view, then routes success data, an error response or a
     * transport failure back to it with index 0.
     */
    public void queryOrder() {
        if (isViewDetached()) {
            return;
        }

        view.get().onIndexSelected(0);

        DcepPayManager.getInstance().getPayInfo(new DcepPayCallback<DcepOrderInfo>() {
            @Override
            public void onSuccess(DcepUnifyResponse<DcepOrderInfo> response) {
                if (isViewDetached()) {
                    return;
                }
                view.get().onItemResult(response.data, 0);
            }

            @Override
            public void onError(DcepUnifyResponse<DcepOrderInfo> errResponse) {
                if (isViewDetached()) {
                    return;
                }
                view.get().onItemError(errResponse, 0);
            }

            @Override
            public void onFailure(String message) {
                if (isViewDetached()) {
                    return;
                }
                view.get().onCountChanged(0);
            }

        });
    }

    /**
     * Step 1; unlike the other steps it does not call onIndexSelected before sending the request.
     */
    public void requestPrepay(String orderNo, String walletId, String requestNo) {
        if (isViewDetached()) {
            return;
        }

        DcepPayManager.getInstance().prePay(orderNo, walletId, requestNo, new DcepPayCallback<DcepPrepayResponse>() {
            @Override
            public void onSuccess(DcepUnifyResponse<DcepPrepayResponse> response) {
                if (isViewDetached()) {
                    return;
                }
                view.get().onItemResult(response.data, 1);
            }

            @Override
            public void onError(DcepUnifyResponse<DcepPrepayResponse> errResponse) {
                if (isViewDetached()) {
                    return;
                }
                view.get().onItemError(errResponse, 1);
            }

            @Override
            public void onFailure(String message) {
                if (isViewDetached()) {
                    return;
                }
                view.get().onCountChanged(1);
            }
        });
    }

    /**
     * Step 2; passes a null code to DcepPayManager.pay, and on success hands the whole response,
     * not response.data, to the view.
     */
    public void requestPay(String orderNo, String walletId, final String requestNo) {
        if (isViewDetached()) {
            return;
        }

        view.get().onIndexSelected(2);
        DcepPayManager.getInstance().pay(orderNo, walletId, requestNo, null, new DcepPayCallback<DcepPayResponse>() {
            @Override
            public void onSuccess(DcepUnifyResponse<DcepPayResponse> response) {
                if (isViewDetached()) {
                    return;
                }
                view.get().onItemResult(response, 2);
            }

            @Override
            public void onError(DcepUnifyResponse<DcepPayResponse> errResponse) {
                if (isViewDetached()) {
                    return;
                }
                view.get().onItemError(errResponse, 2);
            }

            @Override
            public void onFailure(String message) {
                if (isViewDetached()) {
                    return;
                }
                view.get().onCountChanged(2);
            }
        });

    }

    /**
     * Views that are not Fragments count as attached as long as the weak reference still holds
     * them; Fragments must also be added and not detached.
     */
    private boolean isViewDetached() {
        if (view == null || view.get() == null) {
            return true;
        }

        Object object = view.get();
        if (!(object instanceof Fragment)) {
            return false;
        }
        Fragment fragment = (Fragment) object;
        return !fragment.isAdded() || fragment.isDetached();
    }

    public void showPayMethod(DcepOrderInfo.PayMethod payMethod) {
        if (isViewDetached()) {
            return;
        }

        view.get().onPayMethodSelected(payMethod);
    }

    /**
     * One poll attempt. If an earlier loop hit the retry limit this returns at once until
     * resetPolling is called.
     */
    public void pollPayResult() {
        if (isViewDetached()) {
            return;
        }

        if (!polling) {
            return;
        }

        // Only the first attempt of a loop calls onCancel on the view.
        if (retryCount == 0) {
            view.get().onCancel();
        }

        // With a limit of 3, requests go out at retryCount 0, 1 and 2; the call at retryCount 3
        // reports onRetry and stops the loop without a request.
        if (retryCount >= DcepConfig.retryLimit) {
            view.get().onRetry();
            polling = false;
            return;
        }

        // Stamped before the request so scheduleNextPoll can subtract the request's duration from
        // the poll interval.
        lastPollTime = SystemClock.elapsedRealtime();
        view.get().onIndexSelected(3);

        DcepPayManager.getInstance().queryPayResult(new DcepPayCallback<DcepPayResponse>() {
            @Override
            public void onSuccess(DcepUnifyResponse<DcepPayResponse> response) {
                if (isViewDetached()) {
                    return;
                }

                DcepPayResponse data = response.data;
                // A success without data neither ends the loop nor schedules another poll, so
                // polling stops here without telling the view.
                if (data == null) {
                    return;
                }

                // tradeStatus 1 or 2 ends the loop and is shown to the view; any other status
                // keeps polling.
                if (data.tradeStatus == 1 || data.tradeStatus == 2) {
                    resetPolling();
                    view.get().onItemResult(response, 3);
                } else {
                    scheduleNextPoll();
                }
            }

            @Override
            public void onError(DcepUnifyResponse<DcepPayResponse> noResponse) {
                if (isViewDetached()) {
                    return;
                }
                // Errors and failures end the loop, so the next pollPayResult starts again at
                // retryCount 0.
                resetPolling();
                view.get().onItemError(noResponse, 3);
            }

            @Override
            public void onFailure(String message) {
                if (isViewDetached()) {
                    return;
                }
                resetPolling();
                view.get().onCountChanged(3);
            }
        });
    }

    /**
     * Spaces polls about DcepConfig.timeoutMs apart, measured from the start of the previous
     * request.
     */
    private void scheduleNextPoll() {
        long now = SystemClock.elapsedRealtime();
        // With timeoutMs 3000 and a request that took 1200 ms, wait is 1800 ms; a request slower
        // than 3000 ms gives wait <= 0 and polls again at once.
        long wait = DcepConfig.timeoutMs - (now - lastPollTime);
        if (wait <= 0) {
            this.retryCount++;
            pollPayResult();
        } else {
            handler.sendEmptyMessageDelayed(2097152, wait);
        }
    }

    /**
     * Also re-arms polling after the retry limit stopped it; a message already queued in handler
     * is left in place.
     */
    public void resetPolling() {
        if (!polling) {
            polling = true;
        }
        retryCount = 0;
    }

    /**
     * params are read by position: 0 as err_msg, 1 as err_code, 2 as order_status; null entries
     * and anything past the third are skipped.
     */
    public void trackPayEvent(PayContract contract, String eventId, String orderNo, Object... params) {
        if (contract == null) {
            return;
        }

        Map<String, Object> attrs = new HashMap();
        attrs.put("channel_id", contract.getSelectedWalletId());
        attrs.put("order_no", orderNo);

        // In case params is arbitrary length
        if (params != null) {
            if (params.length > 0 && params[0] != null) {
                attrs.put("err_msg", params[0]);
            }

            if (params.length > 1 && params[1] != null) {
                attrs.put("err_code", params[1]);
            }

            if (params.length > 2 && params[2] != null) {
                attrs.put("order_status", params[2]);
            }
        }

        AnalyticsTracker.trackEvent(eventId, attrs);
        // The same attribute map goes to both AnalyticsTracker and RavenSdk.
        RavenSdk.getInstance().trackEvent("1156", eventId, attrs);
    }

    /**
     * Removes only a queued delayed poll; a request already in flight can still queue another
     * through scheduleNextPoll.
     */
    public void cancelPolling() {
        handler.removeMessages(2097152);
    }
}
