/*
 * Connects a prepay screen to a payment business manager. User actions from the PrepayBase view
 * arrive through viewListener and become business-manager requests, and results come back through
 * mBusinessResult to be shown on the view or passed to the host. Both constructors build the
 * business manager, register mBusinessResult on it and then bind the view's listener, so both
 * directions share mView, mBusinessManager and the optional mInterceptor and mCallBack. The
 * manager starts no activities itself: each page is passed to the interceptor, and results return
 * through onActivityResult. Errors are routed by action and code to dialogs whose buttons retry,
 * re-poll or return to the content view.
 */
package com.didi.universal.pay.onecar.manager.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.didi.payment.base.utils.PaymentUtils;
import com.didi.sdk.util.ResourcesHelper;
import com.didi.sdk.util.StringHelper;
import com.didi.universal.pay.biz.hybird.UniversalCouponsIntent;
import com.didi.universal.pay.biz.hybird.UniversalEnterprisePayIntent;
import com.didi.universal.pay.biz.manager.UniversalBizManagerFactory;
import com.didi.universal.pay.biz.manager.UniversalPayChannelManager;
import com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager;
import com.didi.universal.pay.biz.model.ErrorMessage;
import com.didi.universal.pay.biz.model.PayStatusModel;
import com.didi.universal.pay.biz.model.PollState;
import com.didi.universal.pay.biz.model.UniversalViewModel;
import com.didi.universal.pay.biz.ui.IUniversalPayView;
import com.didi.universal.pay.onecar.R;
import com.didi.universal.pay.onecar.manager.IUniversalPayPsngerManager;
import com.didi.universal.pay.onecar.view.interfaces.PrepayBase;
import com.didi.universal.pay.onecar.view.interfaces.PrepayActionListener;
import com.didi.universal.pay.sdk.model.UniversalPayParams;
import com.didi.universal.pay.sdk.net.model.Error;
import com.didi.universal.pay.sdk.web.WebActivityIntent;

import java.util.HashMap;
import java.util.Map;

public class UniversalPrePayManager implements IUniversalPayPsngerManager {

    /**
     * Holds only the application context taken in init, so resource lookups and the language check
     * do not keep the passed activity or fragment alive.
     */
    private Context mContext;
    /**
     * Single host callback set by addCallBack; a later call replaces the earlier one, and while it
     * is null success and close are not reported.
     */
    private Callback mCallBack;
    /**
     * Optional host hook used for every navigation intent and given the first chance to consume
     * poll codes and errors; while it is null, intents built here are dropped.
     */
    private Interceptor mInterceptor;
    private PrepayBase mView;
    /**
     * Created by UniversalBizManagerFactory in the constructor and never reassigned; the listeners
     * below call it directly or through getBusinessManager, which returns this same field.
     */
    private IUniversalPayBizManager mBusinessManager;

    /**
     * Installed on the view in init and turns each view action into a business-manager request or
     * an intent for the interceptor.
     */
    private PrepayActionListener viewListener = new PrepayActionListener() {
        @Override
        public void onCreditGuaranteeClick() {
            onOmegaEvent("Credit_guarantee_button_ck");
            getBusinessManager().doGetGuarantyInfo();
        }

        @Override
        public void onPreGuarantyClick() {
            mBusinessManager.preGuaranty();
        }

        @Override
        public void onPayInfoRequest() {
            mBusinessManager.doGetPayInfo();
        }

        @Override
        public void onAgreementClick() {
            WebActivityIntent intent = new WebActivityIntent();
            // The "lang" property picks the agreement page: exactly "zh-CN" selects the first
            // page, and any other value, including a missing one, selects the second.
            if ("zh-CN".equals(PaymentUtils.getProperty(getApplicationContext(), "lang"))) {
                intent.setWebUrl("https://static.example/agreement/index_10969.html");
            } else {
                intent.setWebUrl("https://static.example/agreement/index_12209.html");
            }
            // NEW_TASK is added because the intent may be started from the application context
            // that this class keeps.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (mInterceptor != null) {
                mInterceptor.handleIntent(intent);
            }
            getBusinessManager().doOmegaEvent("prepayment_agreement_ck");
        }

        @Override
        public void onPayMethodChanged(int id, boolean checked) {
            // Only method id 121 also updates the enterprise pay type, 21 when checked and 20 when
            // unchecked; every id then sets the method and refreshes pay info with 3 or 4 by the
            // checked state.
            if (id == 121) {
                getBusinessManager().setEnterprisePayType(checked ? 21 : 20);
            }
            getBusinessManager().setPayMethod(id, "");
            getBusinessManager().changePayInfo(checked ? 3 : 4);
        }

        @Override
        public void onGuarantyChanged(int id) {
            getBusinessManager().changeGuarantyInfo(id);
        }

        @Override
        public void onCouponSwitch(int id, int type, String url) {
            mBusinessManager.doOmegaEvent("payCard_switchCoupon_ck");
            UniversalCouponsIntent intent = new UniversalCouponsIntent();
            intent.setWebUrl(url);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The request code decides where the result lands: ids 5 and 6 use 4, which
            // onActivityResult passes on to the business manager, and id 1 uses 3, which
            // onActivityResult handles itself by reading the selected coupon; any other id opens
            // the page with no result expected.
            switch (id) {
                case 5:
                case 6:
                    if (mInterceptor != null) {
                        mInterceptor.handleIntentWithCode(intent, 4);
                    }
                    // Only id 6 logs an extra event, and it picks the event by type: 4 gives one
                    // event, 1 or 5 the other, and any other type logs nothing extra.
                    if (id == 6) {
                        if (type == 4) {
                            mBusinessManager.doOmegaEvent("c_reward_pay_zfy_bky_ck");
                        } else if (type == 1 || type == 5) {
                            mBusinessManager.doOmegaEvent("c_reward_pay_zfy_ck");
                        }
                    }
                    break;
                case 1:
                    if (mInterceptor != null) {
                        mInterceptor.handleIntentWithCode(intent, 3);
                    }
                    break;
                default:
                    if (mInterceptor != null) {
                        mInterceptor.handleIntent(intent);
                    }
                    break;
            }
        }

        @Override
        public void onOmegaEvent(String event) {
            getBusinessManager().doOmegaEvent(event);
        }

        @Override
        public void onClose() {
            // Quitting with true here differs from release, which quits with false; the host is
            // then told through onFailure.
            getBusinessManager().doQuit(true);
            if (mCallBack != null) {
                mCallBack.onFailure();
            }
        }

        @Override
        public void onEnterprisePay(int id, String url) {
            UniversalEnterprisePayIntent intent = new UniversalEnterprisePayIntent();
            intent.setWebUrl(url);
            // Request code 7 goes with method id 121 and 8 with every other id; onActivityResult
            // passes both on to the business manager.
            int code = 8;
            if (id == 121) {
                code = 7;
            }
            if (mInterceptor != null) {
                mInterceptor.handleIntentWithCode(intent, code);
            }
        }

        @Override
        public void onPayClick() {
            getBusinessManager().doPay(IUniversalPayView.Action.CLICK_PAY_BTN);
        }
    };

    /**
     * Registered on the business manager in both constructors before init runs, and receives
     * results, poll states and errors from it.
     */
    private IUniversalPayBizManager.BizResultListener mBusinessResult = new IUniversalPayBizManager.BizResultListener() {
        @Override
        public void onStartActivityForResult(Intent intent, int requestCode) {
            if (mInterceptor != null) {
                mInterceptor.handleIntentWithCode(intent, requestCode);
            }
        }

        @Override
        public void onViewModel(UniversalViewModel model) {
            // The interceptor sees the model first, but the view is updated whether or not an
            // interceptor is set.
            if (mInterceptor != null) {
                mInterceptor.showViewModel(model);
            }
            mView.update(model);
        }

        @Override
        public void onPollCode(int state) {
            // An interceptor that returns true from shouldIntercept stops all automatic polling
            // for this state.
            if (mInterceptor != null && mInterceptor.shouldIntercept()) {
                return;
            }
            // Example: state 2005 polls guaranty info in the GUARANTY poll state, 1000 polls pay
            // info, and 0 or any platform pay channel polls as if the pay button had been clicked.
            if (state != 0 && !UniversalPayChannelManager.isPlatformPayChannel(state)) {
                switch (state) {
                    case 2004:
                    case 2005:
                    case 2006:
                        mBusinessManager.doPoll(IUniversalPayView.Action.GET_GUARANTY_INFO, PollState.GUARANTY);
                        break;
                    default:
                        mBusinessManager.doPoll(IUniversalPayView.Action.GET_PAY_INFO);
                        break;
                }
            } else {
                mBusinessManager.doPoll(IUniversalPayView.Action.CLICK_PAY_BTN);
            }
        }

        @Override
        public void onPayStatus(IUniversalPayBizManager.Action action, PayStatusModel model) {
            // do nothing
        }

        // The view shows success before the host callback runs.
        @Override
        public void onSuccess() {
            mView.showSuccess();
            if (mCallBack != null) {
                mCallBack.onSuccess();
            }
        }

        @Override
        public void onError(IUniversalPayBizManager.Action action, Error error) {
            // An interceptor that returns true from onBizError consumes the error, so no dialog is
            // shown.
            if (mInterceptor != null && mInterceptor.onBizError(action, error)) {
                return;
            }
            // Routing goes by action: PREPAY and PAY have their own code tables, the three
            // guaranty actions share a guaranty dialog, CLOSED gets a confirm dialog that returns
            // to content, and every other action offers a pay-info retry.
            if (action == IUniversalPayBizManager.Action.PREPAY) {
                doPrepayError(error);
            } else if (action == IUniversalPayBizManager.Action.PAY) {
                doPayError(error);
            } else if (action == IUniversalPayBizManager.Action.GET_GUARANTY_INFO || action == IUniversalPayBizManager.Action.PRE_GUARANTY || action == IUniversalPayBizManager.Action.POLL_GUARANTY) {
                showGuarantyError(error.code, error.msg, action);
            } else if (action == IUniversalPayBizManager.Action.CLOSED) {
                showConfirmErrorDialog(error.code, error.msg, null);
            } else {
                doGetPayInfoError(error);
            }
        }
    };

    /**
     * The params object passed in is changed, with terminalId set to 1 before the factory sees it,
     * and the result listener is registered before init binds the view.
     */
    public UniversalPrePayManager(Fragment fragment, UniversalPayParams params, PrepayBase view) {
        params.terminalId = 1;
        mBusinessManager = UniversalBizManagerFactory.get(fragment, params, view);
        mBusinessManager.addCallBack(mBusinessResult);
        init(fragment.getContext(), params, view);
    }

    public UniversalPrePayManager(Activity activity, UniversalPayParams params, PrepayBase view) {
        params.terminalId = 1;
        mBusinessManager = UniversalBizManagerFactory.get(activity, params, view);
        mBusinessManager.addCallBack(mBusinessResult);
        init(activity, params, view);
    }

    /**
     * Binding the view listener last means view actions only reach this class once mView and
     * mContext are set.
     */
    private void init(Context context, UniversalPayParams params, PrepayBase view) {
        mContext = context.getApplicationContext();
        this.mView = view;
        view.setActionListener(viewListener);
    }

    private void showGuarantyError(int code, String msg, final IUniversalPayBizManager.Action action) {
        String cancelStr = null;
        String confirmStr;
        if (action == IUniversalPayBizManager.Action.POLL_GUARANTY) {
            confirmStr = ResourcesHelper.getString(getApplicationContext(), R.string.universal_fail_state_refresh);
            cancelStr = ResourcesHelper.getString(getApplicationContext(), R.string.universal_fail_state_cancel);
        } else if (action == IUniversalPayBizManager.Action.PRE_GUARANTY) {
            confirmStr = ResourcesHelper.getString(getApplicationContext(), R.string.universal_iknow);
        } else if (action == IUniversalPayBizManager.Action.GET_GUARANTY_INFO) {
            confirmStr = ResourcesHelper.getString(getApplicationContext(), R.string.universal_retry);
        } else {
            confirmStr = ResourcesHelper.getString(getApplicationContext(), R.string.universal_retry);
        }

        ErrorMessage errorMsg = new ErrorMessage();
        errorMsg.message = msg;
        errorMsg.errorCode = code;
        // Only the POLL_GUARANTY branch fills cancelStr, so the other actions get no cancel
        // button.
        if (!TextUtils.isEmpty(cancelStr)) {
            errorMsg.cancelBtn = errorMsg.new ErrorButton(cancelStr, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBusinessManager.doGetGuarantyInfo();
                }
            });
        }
        errorMsg.confirmBtn = errorMsg.new ErrorButton(confirmStr, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action == IUniversalPayBizManager.Action.POLL_GUARANTY) {
                    mBusinessManager.doPoll(IUniversalPayView.Action.GET_GUARANTY_INFO, PollState.GUARANTY);
                } else {
                    mBusinessManager.doGetGuarantyInfo();
                }
            }
        });
        mView.showError(errorMsg);
    }

    private void doGetPayInfoError(Error error) {
        String confirmStr = getApplicationContext().getResources().getString(R.string.universal_retry);
        showReGetPayInfoErrorDialog(error.code, error.msg, confirmStr);
    }

    private void doPrepayError(Error error) {
        switch (error.code) {
            case 11:
                mView.showContent();
                break;
            case 82153:
            case 500101:
                String iKnowStr = getApplicationContext().getResources().getString(R.string.universal_iknow);
                showReGetPayInfoErrorDialog(error.code, error.msg, iKnowStr);
                break;
            default:
                String confirmStr = getApplicationContext().getResources().getString(R.string.universal_retry);
                showReGetPayInfoErrorDialog(error.code, error.msg, confirmStr);
                break;
        }
    }

    private void doPayError(Error error) {
        // Codes 1 to 6 get fixed handling: 1 returns to content, 2 and 4 show a confirm dialog
        // with a stock message when error.msg is empty, 3 offers cancel or re-poll, 5 shows the
        // server message, and 6 reports success to the host without calling showSuccess on the
        // view. Any other code offers to pay again, using a stock title when the message is empty.
        switch (error.code) {
            case 1:
                mView.showContent();
                break;
            case 2:
                if (StringHelper.isEmpty(error.msg)) {
                    String notSupportStr = getApplicationContext().getResources().getString(R.string.universal_pay_not_support);
                    showConfirmErrorDialog(error.code, notSupportStr, null);
                } else {
                    showConfirmErrorDialog(error.code, error.msg, null);
                }
                break;
            case 3:
                showRePollingErrorDialog(error.code, error.msg);
                break;
            case 4:
                if (StringHelper.isEmpty(error.msg)) {
                    String selectChannelStr = getApplicationContext().getResources().getString(R.string.universal_select_channel);
                    showConfirmErrorDialog(error.code, selectChannelStr, null);
                } else {
                    showConfirmErrorDialog(error.code, error.msg, null);
                }
                break;
            case 5:
                showConfirmErrorDialog(error.code, error.msg, null);
                break;
            case 6:
                if (mCallBack != null) {
                    mCallBack.onSuccess();
                }
                break;
            default: {
                if (StringHelper.isEmpty(error.msg)) {
                    String titleStr = ResourcesHelper.getString(getApplicationContext(), R.string.universal_pay_fail_title);
                    String retryStr = ResourcesHelper.getString(getApplicationContext(), R.string.universal_retry);
                    showRepayErrorDialog(error.code, titleStr, retryStr);
                } else {
                    String retryStr = ResourcesHelper.getString(getApplicationContext(), R.string.universal_retry);
                    showRepayErrorDialog(error.code, error.msg, retryStr);
                }
                break;
            }
        }
    }

    /**
     * Shows one button with the given label that logs a retry event marked "fail" and then fetches
     * pay info again.
     */
    private void showReGetPayInfoErrorDialog(int code, String msg, String confirmStr) {
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doOmegaEvent("payCard_ab_retry", false);
                mBusinessManager.doGetPayInfo();
            }
        };
        showOneButtonErrorDialog(code, msg, confirmStr, l);
    }

    /**
     * Shows one confirm button; with a null listener the click only returns to the content view,
     * otherwise the click is passed on to l.
     */
    private void showConfirmErrorDialog(int code, String msg, View.OnClickListener l) {
        String confirmStr = ResourcesHelper.getString(getApplicationContext(), R.string.universal_confirm);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (l == null) {
                    mView.showContent();
                } else {
                    l.onClick(v);
                }
            }
        };

        showOneButtonErrorDialog(code, msg, confirmStr, listener);
    }

    /**
     * Shows one button that logs a retry event marked "fail" and then starts payment again with
     * the error-dialog action.
     */
    private void showRepayErrorDialog(int code, String msg, String confirmTxt) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doOmegaEvent("payCard_ab_retry", false);
                mBusinessManager.doPay(IUniversalPayView.Action.CLICK_ERROR_DIALOG);
            }
        };
        showOneButtonErrorDialog(code, msg, confirmTxt, listener);
    }

    /**
     * Two buttons: cancel returns to content and retry re-polls; both log their event marked
     * "noresult".
     */
    private void showRePollingErrorDialog(int code, String msg) {
        String cancelStr = ResourcesHelper.getString(getApplicationContext(), R.string.universal_fail_state_cancel);
        String confirmStr = ResourcesHelper.getString(getApplicationContext(), R.string.universal_retry);
        ErrorMessage errorMsg = new ErrorMessage();
        errorMsg.message = msg;
        errorMsg.errorCode = code;
        errorMsg.cancelBtn = errorMsg.new ErrorButton(cancelStr, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.showContent();
                doOmegaEvent("payCard_ab_cancel", true);
            }
        });
        errorMsg.confirmBtn = errorMsg.new ErrorButton(confirmStr, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBusinessManager.doPoll(IUniversalPayView.Action.CLICK_ERROR_DIALOG);
                doOmegaEvent("payCard_ab_retry", true);
            }
        });
        mView.showError(errorMsg);
    }

    private void showOneButtonErrorDialog(int code, String msg, String confirmText, View.OnClickListener l) {
        ErrorMessage errorMsg = new ErrorMessage();
        errorMsg.message = msg;
        errorMsg.errorCode = code;
        errorMsg.confirmBtn = errorMsg.new ErrorButton(confirmText, l);
        mView.showError(errorMsg);
    }

    /**
     * Logs an event with a "pays" entry: true gives "noresult" and false gives "fail".
     */
    private void doOmegaEvent(String event, boolean hasResult) {
        Map<String, Object> info = new HashMap<>();
        String paysStr;
        if (hasResult) {
            paysStr = "noresult";
        } else {
            paysStr = "fail";
        }
        info.put("pays", paysStr);
        getBusinessManager().doOmegaEvent(event, info);
    }

    public Context getApplicationContext() {
        return mContext;
    }

    @Override
    public void release() {
        // Quits with false, unlike the view's close action, and does not notify the host callback.
        mBusinessManager.doQuit(false);
    }

    @Override
    public void setInterceptor(Interceptor interceptor) {
        mInterceptor = interceptor;
    }

    @Override
    public void addCallBack(Callback callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data may be null, for example when a screen returns without a result; extras then stay
        // null and request code 3 does nothing.
        Bundle extras = null;
        if (data != null) {
            extras = data.getExtras();
        }
        switch (requestCode) {
            // Request code 3 comes from the coupon page opened for coupon id 1: the chosen coupon
            // id is stored and pay info refreshed with 2; other codes are handled by the business
            // manager.
            case 3:
                if (extras != null) {
                    String couponId = extras.getString("para_coupons_select");
                    getBusinessManager().setCouponID(couponId);
                    getBusinessManager().changePayInfo(2);
                }
                break;
            default:
                mBusinessManager.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public IUniversalPayBizManager getBusinessManager() {
        return mBusinessManager;
    }
}
