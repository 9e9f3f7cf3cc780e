/*
 * Shows a DCEP order's amount, subject and chosen pay method, and drives the payment through a
 * PayPresenter that reports back through the PayMethodCallback methods with an index: 0 for the
 * order query, 1 for prepay, 2 for the pay request and anything else for the polled payment
 * result. onViewCreated starts with queryOrder, and its result picks a wallet, shares the
 * available methods through activity.payMethods for PayMethodFragment, and tags the pay button for
 * either direct requestPay or requestPrepay. A successful prepay hands its security info to the
 * callback's pay. Success shows a state and, 2 s later, finishRunnable reports onSuccess and
 * finishes the activity. Errors and retry counts show the state view with an action that repeats
 * the step matching the same index.
 */
package com.garmetro.finance.dcep.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.didi.raven.RavenSdk;
import com.garmetro.finance.dcep.DcepConfig;
import com.garmetro.finance.dcep.DcepTask;
import com.garmetro.finance.dcep.R;
import com.garmetro.finance.dcep.net.DcepPayManager;
import com.garmetro.finance.dcep.net.response.DcepOrderInfo;
import com.garmetro.finance.dcep.net.response.DcepPayResponse;
import com.garmetro.finance.dcep.net.response.DcepPrepayResponse;
import com.garmetro.finance.dcep.net.response.DcepUnifyResponse;
import com.garmetro.finance.dcep.presenter.PayPresenter;
import com.garmetro.finance.dcep.util.AmountFormatter;
import com.garmetro.finance.dcep.util.AnalyticsTracker;
import com.garmetro.finance.dcep.util.DcepLog;
import com.garmetro.finance.dcep.util.DcepPreferences;
import com.garmetro.finance.dcep.util.DoubleClickGuard;
import com.garmetro.finance.dcep.util.ImageLoader;
import com.garmetro.finance.dcep.view.PayMethodCallback;
import com.garmetro.finance.dcep.view.state.DcepStateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements PayMethodCallback so the presenter built in startPresenter can push results, errors,
 * loading and retry-count changes back into this view.
 */
public class PayInfoFragment extends BaseDcepFragment 
        implements View.OnClickListener, PayMethodCallback {

    private ImageView logoImageView;

    private ConstraintLayout infoLayout;
    private DcepStateView stateView;

    private TextView amountTextView;
    private TextView orderTextView;

    private TextView payMethodTextView;
    private ImageView iconImageView;

    private TextView payButton;

    private PayPresenter presenter;
    /**
     * The chosen pay method, or null until pickWallet or onPayMethodSelected sets it; every pay,
     * prepay and retry action reads its wallet id and bank codes.
     */
    public DcepOrderInfo.PayMethod payMethod;
    /**
     * Set only when the wallet id saved in preferences matches an available method; it is passed
     * to the method picker, and while it is empty pickWallet falls back to the defaultSelected
     * entry.
     */
    private String lastWalletId;

    /**
     * Posted with a 2000 ms delay after a success state so the success view is visible before the
     * activity closes; each branch is tracked, so a missing activity or callback shows up in
     * analytics.
     */
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            trackPayEvent(getChannelId(), "fin_pay_finish_callback", getOrderNo(),
                    "activity is null? " + (activity == null || activity.isFinishing()));
            if (activity != null && !activity.isFinishing()) {
                DcepTask.CallBack callback = DcepTask.getInstance().getCallback();
                trackPayEvent(getChannelId(), "fin_pay_finish_callback", getOrderNo(),
                        "callback is null? " + (callback == null));
                if (callback != null) {
                    trackPayEvent(getChannelId(), "fin_pay_finish_callback", getOrderNo(),
                            "callback is not null");
                    // Success is reported before finish, and the bottom-out transition is set
                    // right after finish so that it applies to this close.
                    callback.onSuccess();
                }
                activity.finish();
                activity.overridePendingTransition(0, R.anim.dcep_anim_bottom_out);
            } else {
                trackPayEvent(getChannelId(), "fin_pay_finish_callback", getOrderNo(),
                        "activity is null");
            }
        }
    };

    public static PayInfoFragment newInstance() {
        return new PayInfoFragment();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dcep_fragment_pay_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
        startPresenter();
    }

    private void initViews(View view) {
        view.findViewById(R.id.left_imageView).setOnClickListener(this);

        logoImageView = view.findViewById(R.id.logo_imageView);

        infoLayout = view.findViewById(R.id.info_layout);
        stateView = view.findViewById(R.id.dcep_stateView);

        amountTextView = view.findViewById(R.id.amount_textView);
        orderTextView = view.findViewById(R.id.order_textView);

        payMethodTextView = view.findViewById(R.id.pay_method_textView);
        payMethodTextView.setOnClickListener(this);
        iconImageView = view.findViewById(R.id.icon_imageView);

        payButton = view.findViewById(R.id.pay_button);
        // Starts at tag 0, which makes onClick take the direct requestPay path; onItemResult
        // switches the tag to 1 when the order's securityType is not 0.
        payButton.setTag(0);
        payButton.setOnClickListener(this);

        // Shows the icon URL cached in preferences by an earlier order (see onItemResult), falling
        // back to the bundled logo.
        loadLogo();
    }

    private void loadLogo() {
        DcepPreferences pref = DcepPreferences.getInstance(activity);
        ImageLoader.load(getContext(), pref.getLogo(), logoImageView, R.mipmap.dcep_logo);
    }

    private void startPresenter() {
        presenter = new PayPresenter(this);
        // queryOrder must run first: its index 0 result fills the page, picks a wallet and decides
        // which pay path the button uses.
        presenter.queryOrder();
        // 打开支付信息页
        presenter.trackPayEvent(callback, "fin_pay_dcep_detail_sw", getOrderNo());
    }

    @Override
    public void onClick(final View v) {
        // Clicks that arrive after the activity has started finishing are ignored, so no cancel
        // callback or request is sent while it closes.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        int id = v.getId();
        // Close: finishes the activity, tells the DcepTask callback the user cancelled, and plays
        // the same slide-out as the success path.
        if (id == R.id.left_imageView) {
            activity.finish();
            DcepTask.CallBack callback = DcepTask.getInstance().getCallback();
            if (callback != null) {
                callback.onCancel();
            }
            activity.overridePendingTransition(0, R.anim.dcep_anim_bottom_out);
            presenter.trackPayEvent(this.callback, "fin_pay_dcep_detail_close_ck", getOrderNo());
        } else if (id == R.id.pay_method_textView) {
            if (callback != null) {
                // The remembered wallet id goes to the picker, which receives it as newInstance's
                // argument in PayMethodFragment.
                callback.openPayMethods(lastWalletId);
            }
            presenter.trackPayEvent(callback, "fin_pay_dcep_detail_payment_ck", getOrderNo());
        } else if (id == R.id.pay_button) {
            // payMethod stays null when pickWallet found neither a saved nor a default method, so
            // the button does nothing until a method is chosen.
            if (payMethod == null) {
                return;
            }
            Object tag = v.getTag();
            if (tag == null || !(tag instanceof Integer)) {
                return;
            }
            // 无密支付
            if ((Integer) tag == 0) {
                // Tag 0 sends the pay request at once, and its result arrives as index 2. Any
                // other tag asks for prepay first, and that index 1 result carries the security
                // info for the callback's pay.
                presenter.requestPay(payMethod.bindedWalletId,
                        payMethod.payerBankCode, payMethod.bankCode);
            } else {
                presenter.requestPrepay(payMethod.bindedWalletId,
                        payMethod.payerBankCode, payMethod.bankCode);
            }
            // The wallet id is saved so that a later order query in this fragment preselects it in
            // pickWallet; onDestroy removes the key.
            DcepPreferences pref = DcepPreferences.getInstance(getContext());
            pref.putString("dcep_last_pay_wallet_id",
                    payMethod == null ? "" : payMethod.bindedWalletId);
            presenter.trackPayEvent(callback, "fin_pay_dcep_detail_pay_ck", getOrderNo());
        }
    }

    // *************************  PayMethodCallback method start *************************
    @Override
    public void onIndexSelected(int position) {
        // Swaps the order panel for a loading state, using the paying text only for position 3 and
        // the loading text otherwise; it returns early if the views are not yet bound.
        if (infoLayout == null || stateView == null) {
            return;
        }
        infoLayout.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);
        String msg = position == 3
                ? getResources().getString(R.string.dcep_paying)
                : getResources().getString(R.string.dcep_loading_);
        stateView.showState((byte) 16, msg, null);
    }

    @Override
    public void onItemResult(Object result, int index) {
        // Index 0 is the order query result: it refreshes the logo, then branches on orderStatus.
        if (index == 0) {
            DcepOrderInfo orderInfo = (DcepOrderInfo) result;
            if (orderInfo == null) {
                return;
            }
            DcepOrderInfo.Title title = orderInfo.title;
            // A non-empty icon is cached so that loadLogo can show it the next time, before the
            // query returns.
            if (title != null && !TextUtils.isEmpty(title.icon)) {
                DcepPreferences.getInstance(activity).setLogo(title.icon);
            }
            // A missing title passes an empty URL, with the bundled logo as the fallback.
            ImageLoader.load(getContext(), title == null ? "" : title.icon,
                    logoImageView, R.mipmap.dcep_logo);

            if (orderInfo.orderInfo == null) {
                return;
            }
            DcepOrderInfo.OrderInfoBean data = orderInfo.orderInfo;
            // Status 1 shows state 17 and closes through finishRunnable after 2 s, the same way a
            // successful payment result does.
            if (data.orderStatus == 1) {
                infoLayout.setVisibility(View.GONE);
                stateView.setVisibility(View.VISIBLE);
                stateView.showState((byte) 17, "", null);
                stateView.postDelayed(finishRunnable, 2000);
                return;
            }
            // Status 2 shows the pay-failure text; its action finishes the activity and reports
            // onFailed to the DcepTask callback.
            if (data.orderStatus == 2) {
                infoLayout.setVisibility(View.GONE);
                stateView.setVisibility(View.VISIBLE);
                stateView.showState((byte) 20,
                        getResources().getString(R.string.dcep_pay_failure),
                        new DcepStateView.OnStateActionListener() {
                            @Override
                            public void onClick(View view) {
                                activity.finish();
                                DcepTask.CallBack callback = DcepTask.getInstance().getCallback();
                                if (callback != null) {
                                    callback.onFailed();
                                }
                            }
                        });
                return;
            }
            // Only statuses 0 and 3 render the payable order; any other value falls through to the
            // unknown-error state below.
            if (data.orderStatus == 0
                    || data.orderStatus == 3) {
                // A false result means no method has status 1, and the user can then only leave
                // with onFailed.
                boolean hasWallet = pickWallet(orderInfo.payMethodList);
                if (!hasWallet) {
                    infoLayout.setVisibility(View.GONE);
                    stateView.setVisibility(View.VISIBLE);
                    stateView.showState((byte) 20,
                            getResources().getString(R.string.dcep_no_wallet),
                            new DcepStateView.OnStateActionListener() {
                                @Override
                                public void onClick(View view) {
                                    activity.finish();
                                    DcepTask.CallBack callback = DcepTask.getInstance().getCallback();
                                    if (callback != null) {
                                        callback.onFailed();
                                    }
                                }
                            });
                    return;
                }
                infoLayout.setVisibility(View.VISIBLE);
                stateView.setVisibility(View.GONE);

                // merchantStatus 0 disables and greys the pay button; any other value enables it
                // and takes the polling limits from this order.
                if (orderInfo.merchantStatus == 0) {
                    payButton.setEnabled(false);
                    payButton.setBackgroundResource(R.drawable.dcep_pay_disable_bg);
                } else {
                    payButton.setEnabled(true);
                    payButton.setBackgroundResource(R.drawable.dcep_pay_bg);
                    try {
                        // Both values are parsed in order into the global DcepConfig. If only
                        // pollingInterval fails to parse, retryLimit already holds the new value
                        // and timeoutMs keeps its old one.
                        DcepConfig.retryLimit = Integer.parseInt(orderInfo.pollingTimes);
                        DcepConfig.timeoutMs = Integer.parseInt(orderInfo.pollingInterval);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // The formatted amount gets a 45dp span and the appended unit a 12dp span. For
                    // example, a 5-character amount spans 0–5 at 45dp and 5 to the end at 12dp.
                    String amount = AmountFormatter.formatAmount(data.amount);
                    // 数据显示
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(amount);
                    stringBuilder.append(getResources().getString(R.string.dcep_unit));
                    stringBuilder.setSpan(new AbsoluteSizeSpan(45, true),
                            0, amount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    stringBuilder.setSpan(
                            new AbsoluteSizeSpan(12, true),
                            amount.length(), stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    amountTextView.setText(stringBuilder);
                    if (!TextUtils.isEmpty(data.subject)) {
                        orderTextView.setText(data.subject);
                    }
                    // 0-无密; 1-有密
                    if (data.securityType == 0) {
                        // securityType 0 tags the button for direct pay with the no-password text;
                        // any other value tags it 1 and puts the formatted amount into the button
                        // text.
                        payButton.setTag(0);
                        payButton.setText(getResources().getString(R.string.dcep_no_pwd_pay));
                    } else {
                        payButton.setTag(1);
                        payButton.setText(getResources().getString(R.string.dcep_pay_btn, amount));
                    }
                } catch (Exception e) {
                    // Any exception here is only printed; the panel stays visible with whatever
                    // texts and tag were set before the throw.
                    e.printStackTrace();
                }
            } else {
                infoLayout.setVisibility(View.GONE);
                stateView.setVisibility(View.VISIBLE);
                stateView.showState((byte) 20,
                        getResources().getString(R.string.unknown_error),
                        new DcepStateView.OnStateActionListener() {
                            @Override
                            public void onClick(View view) {
                                activity.finish();
                                DcepTask.CallBack callback = DcepTask.getInstance().getCallback();
                                if (callback != null) {
                                    callback.onFailed();
                                }
                            }
                        });
            }
        } else if (index == 1) {
            // Index 1 is the prepay result: it restores the order panel hidden by the loading
            // state, then hands the security info and the chosen method's ids to the callback's
            // pay, unless DoubleClickGuard reports a repeat.
            infoLayout.setVisibility(View.VISIBLE);
            stateView.setVisibility(View.GONE);
            DcepPrepayResponse response = (DcepPrepayResponse) result;
            if (callback == null) {
                return;
            }
            if (DoubleClickGuard.isDoubleClick()) {
                return;
            }
            callback.pay(response.securityInfo, payMethod.bindedWalletId,
                    payMethod.payerBankCode, payMethod.bankCode);
        } else if (index == 2) {
            // Index 2 means the pay request went through, so the outcome is fetched by polling and
            // handled in the last branch.
            presenter.pollPayResult();
        } else {
            // Any other index is the polled payment result, whose data field holds a
            // DcepPayResponse.
            DcepUnifyResponse response = (DcepUnifyResponse) result;
            DcepPayResponse data = (DcepPayResponse) response.data;
            infoLayout.setVisibility(View.GONE);
            stateView.setVisibility(View.VISIBLE);

            // tradeStatus 1 takes the same success path as order status 1: state 17, tracking, and
            // finishRunnable after 2 s.
            if (data.tradeStatus == 1) {
                stateView.showState((byte) 17, "", null);
                stateView.postDelayed(finishRunnable, 2000);
                presenter.trackPayEvent(callback, "fin_pay_dcep_paysucess_sw", getOrderNo());
                return;
            }
            // tradeStatus 2 shows bizMsg, and its action re-runs queryOrder so the order status
            // decides what comes next. Other tradeStatus values leave the state view as it was.
            if (data.tradeStatus == 2) {
                presenter.trackPayEvent(callback, "fin_pay_dcep_paytimeout_sw",
                        getOrderNo(), response.errorMsg, response.errorCode, data.tradeStatus);
                stateView.showState((byte) 20, data.bizMsg,
                        new DcepStateView.OnStateActionListener() {
                            @Override
                            public void onClick(View view) {
                                presenter.queryOrder();
                                presenter.trackPayEvent(callback,
                                        "fin_pay_dcep_fail_ck", getOrderNo(), "STATE_KNOWN", "", "");
                            }
                        });
            }
        }
    }

    /**
     * Keeps only methods with status 1 and prefers the one whose bindedWalletId matches the saved
     * id; otherwise it takes the first defaultSelected == 1. For example, A(status 1, default 0),
     * B(status 1, default 1) and C(status 0) with no saved id give the list [A, B] and select B.
     */
    private boolean pickWallet(List<DcepOrderInfo.PayMethod> payMethods) {
        if (payMethods == null || payMethods.size() == 0) {
            return false;
        }
        DcepPreferences pref = DcepPreferences.getInstance(getContext());
        String walletIdInPref = pref.getString("dcep_last_pay_wallet_id", "");
        List<DcepOrderInfo.PayMethod> availableList = new ArrayList<>();
        for (DcepOrderInfo.PayMethod payMethod : payMethods) {
            if (payMethod.status == 1) {
                // If several methods match the saved id, the last match wins.
                if (!TextUtils.isEmpty(walletIdInPref) && walletIdInPref.equals(payMethod.bindedWalletId)) {
                    lastWalletId = walletIdInPref;
                    this.payMethod = payMethod;
                }
                availableList.add(payMethod);
            }
        }
        if (availableList.size() == 0) {
            return false;
        }
        // PayMethodFragment builds its list from this field, so the picker only ever shows methods
        // with status 1.
        activity.payMethods = availableList;
        // With no saved match and no defaultSelected entry, it still returns true but selects
        // nothing, which leaves payMethod as it was (null on the first load).
        if (TextUtils.isEmpty(lastWalletId)) {
            for (DcepOrderInfo.PayMethod payMethod : availableList) {
                if (payMethod.defaultSelected == 1) {
                    this.payMethod = payMethod;
                    onPayMethodSelected(this.payMethod);
                    return true;
                }
            }
            return true;
        }
        // The saved match is applied through onPayMethodSelected, which updates the label and
        // icon.
        onPayMethodSelected(this.payMethod);
        return true;
    }

    @Override
    public void onItemError(Object error, final int index) {
        // Every error swaps to the state view; the response's errorCode decides between a retry of
        // the same step and a terminal failure.
        infoLayout.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);
        final DcepUnifyResponse response = (DcepUnifyResponse) error;
        final int errorCode = response.errorCode;
        String errorMsg = response.errorMsg;
        // Codes 4000–4299 inclusive get state 18 with a retry that repeats the step for that
        // index: 0 runs queryOrder, 1 runs requestPrepay, 2 runs requestPay, and any other index
        // runs pollPayResult. For example, code 4100 at index 1 retries the prepay with the
        // current payMethod.
        if (errorCode >= 4000
                && errorCode <= 4299) {
            if (index == 0) {
                stateView.showState((byte) 18, errorMsg,
                        new DcepStateView.OnStateActionListener() {
                            @Override
                            public void onClick(View view) {
                                presenter.queryOrder();
                            }
                        });
            } else if (index == 1) {
                stateView.showState((byte) 18, errorMsg,
                        new DcepStateView.OnStateActionListener() {
                            @Override
                            public void onClick(View view) {
                                presenter.requestPrepay(payMethod.bindedWalletId,
                                        payMethod.payerBankCode, payMethod.bankCode);
                            }
                        });
            } else if (index == 2) {
                stateView.showState((byte) 18, errorMsg,
                        new DcepStateView.OnStateActionListener() {
                            @Override
                            public void onClick(View view) {
                                presenter.requestPay(payMethod.bindedWalletId,
                                        payMethod.payerBankCode, payMethod.bankCode);
                            }
                        });
            } else {
                stateView.showState((byte) 18, errorMsg,
                        new DcepStateView.OnStateActionListener() {
                            @Override
                            public void onClick(View view) {
                                presenter.pollPayResult();
                                presenter.trackPayEvent(callback,
                                        "fin_pay_dcep_retry_ck", getOrderNo(), "STATE_RETRY", "", "");
                            }
                        });
            }
        } else {
            // Codes outside that range, such as 3999 or 5000, show state 20; its action finishes
            // the activity, reports onFailed, and tracks a fail click only for index 3.
            stateView.showState((byte) 20, errorMsg,
                    new DcepStateView.OnStateActionListener() {
                        @Override
                        public void onClick(View view) {
                            activity.finish();
                            DcepTask.CallBack callback = DcepTask.getInstance().getCallback();
                            if (callback != null) {
                                callback.onFailed();
                            }
                            if (index == 3) {
                                presenter.trackPayEvent(PayInfoFragment.this.callback,
                                        "fin_pay_dcep_fail_ck", getOrderNo(), "STATE_KNOWN", "", "");
                            }
                        }
                    });
        }
        // Failure tracking runs for both branches, after the state is shown.
        trackFailure(index, errorCode, errorMsg);
    }

    /**
     * Maps the index to its failure event; index 3 and any other value share the paytimeout event.
     */
    private void trackFailure(int index, int errorCode, String errorMsg) {
        if (index == 0) {
            presenter.trackPayEvent(callback, "tech_pay_dcep_detail_fail",
                    getOrderNo(), errorMsg, errorCode);
        } else if (index == 1) {
            presenter.trackPayEvent(callback, "fin_prepay_dcep_result_fail_sw",
                    getOrderNo(), errorMsg, errorCode);
        } else if (index == 2) {
            presenter.trackPayEvent(callback, "tech_pay_dcep_result_fail",
                    getOrderNo(), errorMsg, errorCode);
        } else {
            presenter.trackPayEvent(callback, "fin_pay_dcep_paytimeout_sw",
                    getOrderNo(), errorMsg, errorCode);
        }
    }

    @Override
    public void onCountChanged(int index) {
        // Shows state 19 with no message and a retry action that uses the same index-to-step
        // mapping as onItemError, without tracking.
        infoLayout.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);

        if (index == 0) {
            stateView.showState((byte) 19, "",
                    new DcepStateView.OnStateActionListener() {
                        @Override
                        public void onClick(View view) {
                            presenter.queryOrder();
                        }
                    });
        } else if (index == 1) {
            stateView.showState((byte) 19, "",
                    new DcepStateView.OnStateActionListener() {
                        @Override
                        public void onClick(View view) {
                            presenter.requestPrepay(payMethod.bindedWalletId,
                                    payMethod.payerBankCode, payMethod.bankCode);
                        }
                    });
        } else if (index == 2) {
            stateView.showState((byte) 19, "",
                    new DcepStateView.OnStateActionListener() {
                        @Override
                        public void onClick(View view) {
                            presenter.requestPay(payMethod.bindedWalletId,
                                    payMethod.payerBankCode, payMethod.bankCode);
                        }
                    });
        } else {
            stateView.showState((byte) 19, "",
                    new DcepStateView.OnStateActionListener() {
                        @Override
                        public void onClick(View view) {
                            presenter.pollPayResult();
                        }
                    });
        }
    }

    /**
     * 扣款支付方式选择后，更新界面
     */
    @Override
    public void onPayMethodSelected(DcepOrderInfo.PayMethod payMethod) {
        // Stores the method used by the pay button and retry actions; the argument must be
        // non-null because walletName and icon are read directly.
        this.payMethod = payMethod;
        payMethodTextView.setText(payMethod.walletName);
        ImageLoader.load(getContext(), payMethod.icon, iconImageView, R.mipmap.dcep_pay_icon);
    }

    @Override
    public void onCancel() {
        // Only tracks the wait-for-result event; the view is left unchanged.
        presenter.trackPayEvent(callback, "fin_pay_dcep_resultwait_sw", getOrderNo());
    }

    @Override
    public void onRetry() {
        // Shows the timeout text; its retry action calls resetPolling before pollPayResult, then
        // tracks the retry click.
        infoLayout.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);
        presenter.trackPayEvent(callback, "fin_pay_dcep_paytimeout_sw", getOrderNo());
        stateView.showState((byte) 18,
                getResources().getString(R.string.dcep_pay_timeout),
                new DcepStateView.OnStateActionListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.resetPolling();
                        presenter.pollPayResult();
                        presenter.trackPayEvent(callback,
                                "fin_pay_dcep_retry_ck", getOrderNo(), "STATE_RETRY", "", "");
                    }
                });
    }
    // *************************  PayMethodCallback method end *************************

    public PayPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        DcepLog.info("onSaveInstanceState");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removes any pending finishRunnable so it cannot finish the activity later, then cancels
        // polling and destroys the DcepTask.
        stateView.removeCallbacks(finishRunnable);
        presenter.cancelPolling();
        DcepTask.getInstance().destroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the key means a later PayInfoFragment starts with no saved wallet and falls
        // back to defaultSelected.
        DcepPreferences.getInstance(getContext()).remove(
                "dcep_last_pay_wallet_id");
    }

    private String getOrderNo() {
        // The order number and channel id come from the DcepPayManager singleton and are read
        // fresh on each call.
        return DcepPayManager.getInstance().getOrderNo();
    }

    private String getChannelId() {
        return DcepPayManager.getInstance().getChannelId();
    }

    /**
     * 上报支付埋点
     */
    public void trackPayEvent(String channelId, String eventKey, String orderNo, String responseBody) {
        // 渠道ID
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("order_no", orderNo);
        params.put("response_body", responseBody);

        AnalyticsTracker.trackEvent(eventKey, params);
        // The same parameter map goes to AnalyticsTracker and to RavenSdk under a fixed id.
        RavenSdk.getInstance().trackEvent("1156", eventKey, params);
    }
}
