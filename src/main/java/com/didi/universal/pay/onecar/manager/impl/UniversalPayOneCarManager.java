/*
 * Drives a one-car payment screen by linking a BillPayView to a business manager from
 * UniversalBizManagerFactory. Results from the business manager arrive through mBusinessResult and
 * become view updates, error dialogs or host callbacks. View events come in through viewListener,
 * billListener and goodsListener, which call business manager methods or hand intents to the
 * optional interceptor. The interceptor starts the activities, and their results return through
 * onActivityResult, which maps request codes back to business calls. The expected order is
 * construct, set the interceptor and callback, startPay, forward activity results, then release.
 */
package com.didi.universal.pay.onecar.manager.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.didi.sdk.util.ResourcesHelper;
import com.didi.sdk.util.StringHelper;
import com.didi.universal.pay.biz.hybird.UniversalCouponsIntent;
import com.didi.universal.pay.biz.hybird.UniversalEnterprisePayIntent;
import com.didi.universal.pay.biz.manager.UniversalBizManagerFactory;
import com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager;
import com.didi.universal.pay.biz.model.ErrorMessage;
import com.didi.universal.pay.biz.model.PayStatusModel;
import com.didi.universal.pay.biz.model.UniversalViewModel;
import com.didi.universal.pay.biz.ui.IUniversalPayView;
import com.didi.universal.pay.onecar.R;
import com.didi.universal.pay.onecar.manager.IUniversalPayPsngerManager;
import com.didi.universal.pay.onecar.manager.OneCarManager;
import com.didi.universal.pay.onecar.manager.PayPushManager;
import com.didi.universal.pay.onecar.util.OidStore;
import com.didi.universal.pay.onecar.view.interfaces.BillListener;
import com.didi.universal.pay.onecar.view.interfaces.BillPayView;
import com.didi.universal.pay.onecar.view.interfaces.BillView;
import com.didi.universal.pay.onecar.view.interfaces.GoodsListener;
import com.didi.universal.pay.onecar.view.interfaces.PayActionListener;
import com.didi.universal.pay.sdk.method.model.BillDetail;
import com.didi.universal.pay.sdk.method.model.DachejinModel;
import com.didi.universal.pay.sdk.method.model.GoodList;
import com.didi.universal.pay.sdk.model.UniversalPayParams;
import com.didi.universal.pay.sdk.net.model.Error;
import com.didi.universal.pay.sdk.util.JsonUtil;
import com.didi.universal.pay.sdk.util.LogUtil;
import com.didi.universal.pay.sdk.web.WebActivityIntent;

import java.io.Serializable;

/**
 * The interceptor and callback are optional, and every use checks them for null. Without an
 * interceptor, each navigation intent built here is dropped, so no web page, coupon or channel
 * screen opens.
 */
public class UniversalPayOneCarManager implements OneCarManager, Serializable {

    /**
     * TAG is the key that registers the push listener in init and unregisters it in release, so
     * both calls must use the same value.
     */
    private static final String TAG = UniversalPayOneCarManager.class.getSimpleName();

    private Context                                     mContext;
    private IUniversalPayBizManager                     mBusinessManager;
    private PayPushManager                              mPushManager;
    private UniversalPayParams                          mPayParams;
    private BillPayView                                 mView;
    private BillView                                    mBillView;
    private IUniversalPayPsngerManager.Interceptor      mInterceptor;
    private IUniversalPayPsngerManager.Callback         mCallBack;
    private UniversalViewModel                          mViewModel;

    /**
     * The caller's payParams object is changed before the factory receives it. mBusinessResult can
     * be passed to addCallBack here because field initializers run before the constructor body.
     */
    public UniversalPayOneCarManager(final Fragment fragment, final UniversalPayParams payParams,
                                     final BillPayView view) {
        payParams.terminalId = 1;
        payParams.isNewPayView = true;
        mBusinessManager = UniversalBizManagerFactory.get(fragment, payParams, view);
        mBusinessManager.addCallBack(mBusinessResult);
        init(fragment.getContext(), payParams, view);
    }

    /**
     * Same setup as the Fragment constructor, but the Activity itself serves as the context.
     */
    public UniversalPayOneCarManager(final Activity activity, final UniversalPayParams payParams,
                                     final BillPayView view) {
        payParams.terminalId = 1;
        payParams.isNewPayView = true;
        mBusinessManager = UniversalBizManagerFactory.get(activity, payParams, view);
        mBusinessManager.addCallBack(mBusinessResult);
        init(activity, payParams, view);
    }

    private void init(Context context, UniversalPayParams payParams, BillPayView view) {
        // Every resource string lookup goes through this application context. The context passed
        // in is used only to register the push listener below.
        mContext = context.getApplicationContext();
        mPayParams = payParams;
        mView = view;
        mBillView = view.getBillView();
        // viewListener, billListener and goodsListener are already assigned at this point, because
        // Java runs field initializers before the constructor body.
        mView.setStateListener(viewListener);
        mView.setBillEventListener(billListener);
        mView.setActionListener(goodsListener);

        mPushManager = PayPushManager.getInstance();
        mPushManager.registerPushListener(context, TAG);

        //初始化bill
        mBillView.showLoading();
    }

    /**
     * A closed order is treated as an end state: the single button shows success and reports
     * onSuccess to the host. This is used for PAY error code 6 and for the CLOSED action.
     */
    private void showClosedDialog(Error error) {
        showOneButtonErrorDialog(error.code, error.msg, getApplicationContext().getResources().getString(R.string.universal_iknow), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.showSuccess();
                if (mCallBack != null) {
                    mCallBack.onSuccess();
                }
            }
        });
    }

    /**
     * Fallback for errors from any action not handled separately in onError. The button fetches
     * pay info again.
     */
    private void doGetPayInfoError(Error error) {
        showReGetPayInfoErrorDialog(error.code, error.msg, getApplicationContext().getResources().getString(R.string.universal_retry));
    }

    /**
     * 处理预支付错误
     *
     * @param error
     */
    private void doPrepayError(Error error) {
        // Code 11 returns to the content without a dialog. Codes 82153 and 500101 open the
        // re-fetch dialog, labelled with the universal_iknow string. Any other code shows a
        // confirm dialog whose button only restores the content.
        switch (error.code) {
            case 11:
                mView.showContent();
                break;
            case 82153:
            case 500101:
                showReGetPayInfoErrorDialog(error.code, error.msg, getApplicationContext().getResources().getString(R.string.universal_iknow));
                break;

            default:
                showConfirmErrorDialog(error.code, error.msg, null);
                break;
        }
    }

    /**
     * 处理支付错误
     *
     * @param error
     */
    private void doPayError(Error error) {
        // Codes 2, 4 and 5 fall back to a local string when the message is empty. For example,
        // code 2 with an empty msg shows universal_pay_not_support, and confirm restores the
        // content.
        switch (error.code) {
            case 1:
                mView.showContent();
                break;
            case 2:
                if (StringHelper.isEmpty(error.msg)) {
                    showConfirmErrorDialog(error.code, getApplicationContext().getResources().getString(R.string.universal_pay_not_support), null);
                } else {
                    showConfirmErrorDialog(error.code, error.msg, null);
                }
                break;
            case 3:
                // Code 3 offers to poll for the result again instead of paying again.
                showRePollingErrorDialog(error.code, error.msg);
                break;
            case 4:
                if (StringHelper.isEmpty(error.msg)) {
                    showConfirmErrorDialog(error.code, getApplicationContext().getResources().getString(R.string.universal_select_channel), null);
                } else {
                    showConfirmErrorDialog(error.code, error.msg, null);
                }
                break;
            case 5:
                if (TextUtils.isEmpty(error.msg)) {
                    showConfirmErrorDialog(error.code, getApplicationContext().getResources().getString(R.string.universal_pay_fail_title), null);
                } else {
                    showConfirmErrorDialog(error.code, error.msg, null);
                }
                break;
            case 6:
                showClosedDialog(error);
                break;
            default:
                // Unlisted codes offer a payment retry. For example, code 7 with an empty msg
                // shows the pay-failed title with a Retry button that calls doPay again.
                if (StringHelper.isEmpty(error.msg)) {
                    showRepayErrorDialog(error.code, ResourcesHelper.getString(getApplicationContext(), R.string.universal_pay_fail_title), ResourcesHelper.getString(getApplicationContext(), R.string.universal_retry));
                } else {
                    showRepayErrorDialog(error.code, error.msg, ResourcesHelper.getString(getApplicationContext(), R.string.universal_retry));
                }
                break;
        }
    }

    //需要重新获取支付信息的弹窗
    private void showReGetPayInfoErrorDialog(int code, String msg, String buttonText) {
        // The click logs the retry event, then re-runs doGetPayInfo. The new result arrives
        // through mBusinessResult, not through this dialog.
        showOneButtonErrorDialog(code, msg, buttonText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBusinessManager().doOmegaEvent("payCard_ab_retry");
                getBusinessManager().doGetPayInfo();
            }
        });
    }

    //普通的一个按钮的弹窗，确认后执行传入的点击事件，没有则恢复内容页
    private void showConfirmErrorDialog(int code, String msg, final View.OnClickListener confirmClickListener) {
        // When confirmClickListener is null, the button only returns the view to its content
        // state.
        String confirm = ResourcesHelper.getString(getApplicationContext(), R.string.universal_confirm);
        showOneButtonErrorDialog(code, msg, confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmClickListener == null) {
                    mView.showContent();
                } else {
                    confirmClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * The retry repeats doPay with the CLICK_ERROR_DIALOG action, so the business manager can tell
     * this retry apart from a pay-button tap.
     */
    private void showRepayErrorDialog(int code, String msg, String buttonText) {
        showOneButtonErrorDialog(code, msg, buttonText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBusinessManager().doOmegaEvent("payCard_ab_retry");
                getBusinessManager().doPay(IUniversalPayView.Action.CLICK_ERROR_DIALOG);
            }
        });
    }

    /**
     * Only one two-button dialog is built here. Cancel returns to the content, and confirm polls
     * the payment result again.
     */
    private void showRePollingErrorDialog(int code, String msg) {
        //可取消或重新轮询支付结果的弹窗
        String cancel = ResourcesHelper.getString(getApplicationContext(), R.string.universal_fail_state_cancel);
        String confirm = ResourcesHelper.getString(getApplicationContext(), R.string.universal_retry);

        ErrorMessage errorMessage = new ErrorMessage();
        errorMessage.message = msg;
        errorMessage.errorCode = code;
        errorMessage.cancelBtn = errorMessage.new ActionButton(cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.showContent();
                getBusinessManager().doOmegaEvent("payCard_ab_cancel");
            }
        });
        errorMessage.confirmBtn = errorMessage.new ActionButton(confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBusinessManager().doPoll(IUniversalPayView.Action.CLICK_ERROR_DIALOG);
                getBusinessManager().doOmegaEvent("payCard_ab_retry");
            }
        });

        mView.showError(errorMessage);
    }

    /**
     * Only confirmBtn is set, so the view gets an ErrorMessage whose cancelBtn is left unassigned.
     */
    public void showOneButtonErrorDialog(int code, String msg, String buttonText, View.OnClickListener clickListener) {
        ErrorMessage errorMessage = new ErrorMessage();
        errorMessage.message = msg;
        errorMessage.errorCode = code;
        errorMessage.confirmBtn = errorMessage.new ActionButton(buttonText, clickListener);
        mView.showError(errorMessage);
    }

    public Context getApplicationContext() {
        return mContext;
    }

    /**
     * Request codes 3, 4, 5 and 7 are handled here, and every other code goes to the business
     * manager. Codes 3 and 4 come from coupon clicks and 7 from adding channel 121. Code 8, from
     * other added channels, is forwarded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When data is null, bundle stays null, and cases 3 and 4 do nothing.
        Bundle bundle = null;
        if (data != null) {
            bundle = data.getExtras();
        }

        boolean needCallSuper = false;
        switch (requestCode) {
            case 4:
                //用户选择大车金券的结果
                if (resultCode == Activity.RESULT_OK && bundle != null) {
                    String dachejinJson = bundle.getString("param_change_dachejin");
                    if (TextUtils.isEmpty(dachejinJson)) {
                        break;
                    }
                    DachejinModel dachejinModel = JsonUtil.objectFromJson(dachejinJson, DachejinModel.class);
                    if (dachejinModel == null) {
                        break;
                    }
                    // Selection mapping: a cancelled choice gives type 0 with an empty id, and
                    // type 5 gives 0 with its deduction_id. Type 6 gives 1 with an empty id, and
                    // any other type keeps 0 with an empty id. For example, type 5 with
                    // deduction_id "a1" calls setMonthlyCardIDandDeduction("a1", 0).
                    int selectType = 0; //默认为无抵扣
                    String deductionId = "";
                    if (dachejinModel.canceled) {
                        //取消选择时不抵扣
                        selectType = 0;
                    } else {
                        if (dachejinModel.type == 5) {
                            selectType = 0;
                            deductionId = dachejinModel.deduction_id;
                        } else if (dachejinModel.type == 6) {
                            selectType = 1;
                        }
                    }
                    getBusinessManager().setMonthlyCardIDandDeduction(deductionId, selectType);
                    // The new selection is stored first, so the changePayInfo call that follows
                    // works with it.
                    getBusinessManager().changePayInfo(2);
                }
                break;
            case 3:
                // Unlike case 4, this case does not check resultCode. Any extras bundle passes its
                // para_coupons_select value, and Bundle.getString returns null when that key is
                // absent.
                if (bundle != null) {
                    String para_coupons_select = bundle.getString("para_coupons_select");
                    getBusinessManager().setCouponID(para_coupons_select);
                    getBusinessManager().changePayInfo(2);
                }
                break;
            case 7:
                // Code 7 follows adding channel 121 in onAddPayChannel, and the pay info is
                // fetched again from scratch.
                getBusinessManager().doGetPayInfo();
                break;
            case 5:
                getBusinessManager().changePayInfo(5);
                break;
            default:
                needCallSuper = true;
                break;
        }

        // Only codes not handled above reach the business manager, so it never sees 3, 4, 5 or 7.
        if (needCallSuper) {
            getBusinessManager().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 释放时退出支付流程，传入false
     */
    @Override
    public void release() {
        // release passes false to doQuit, while the close button passes true. After release,
        // billListener is null, so startPay must not be called again.
        getBusinessManager().doQuit(false);

        //注销推送监听
        mPushManager.unregisterPushListener(TAG);

        viewListener = null;
        billListener = null;
    }

    @Override
    public void setInterceptor(IUniversalPayPsngerManager.Interceptor interceptor) {
        // The interceptor is the only route for starting activities, and it may also consume
        // business errors and third-party completions.
        mInterceptor = interceptor;
    }

    @Override
    public void addCallBack(IUniversalPayPsngerManager.Callback callback) {
        // Only one callback is kept, so a later call replaces the earlier one.
        mCallBack = callback;
    }

    @Override
    public IUniversalPayBizManager getBusinessManager() {
        return mBusinessManager;
    }

    private IUniversalPayBizManager.BizResultListener mBusinessResult = new IUniversalPayBizManager.BizResultListener() {
        @Override
        public void onStartActivity(Intent intent, int requestCode) {
            // The request code is passed along so the result can come back through the host's
            // onActivityResult to this class.
            if (mInterceptor != null) {
                mInterceptor.handleIntentWithCode(intent, requestCode);
            }
        }

        @Override
        public void onViewModelChanged(UniversalViewModel viewModel) {
            // The interceptor sees the model before the view does. mViewModel is stored before
            // addSomeOmega runs because that method reads it.
            if (mInterceptor != null) {
                mInterceptor.showViewModel(viewModel);
            }

            mViewModel = viewModel;

            mView.update(viewModel);
            addSomeOmega();
        }

        // Pay status changes are ignored here.
        @Override
        public void onPayStatusChanged(IUniversalPayBizManager.Action action, PayStatusModel statusModel) {

        }

        @Override
        public void onThirdPayComplete(int payId) {
            LogUtil.fi("psngerManager onThirdPayComplite channelID: " + payId);
            // Polling is skipped only when an interceptor exists and asks to intercept. The view's
            // last action is passed so the poll is tied to the action that started the third-party
            // payment.
            if (mInterceptor == null || !mInterceptor.shouldIntercept()) {
                getBusinessManager().doPoll(mView.getLastAction());
            }
        }

        @Override
        public void onPaySuccess() {
            LogUtil.fi("payProcess", "psngerManager onPaySuccess");
            mView.showSuccess();

            if (mCallBack != null) {
                mCallBack.onSuccess();
            }
        }

        @Override
        public void onError(IUniversalPayBizManager.Action action, Error error) {
            // If the interceptor returns true, it has handled the error and no dialog is shown.
            if (mInterceptor != null && mInterceptor.onBizError(action, error)) {
                return;
            }
            if (action == IUniversalPayBizManager.Action.PREPAY) {
                doPrepayError(error);
            } else if (action == IUniversalPayBizManager.Action.PAY) {
                doPayError(error);
            } else if (action == IUniversalPayBizManager.Action.GET_PAY_INFO && error.code == 4) {
                //同一订单的提示只弹一次
                if (!OidStore.getInstance().contains(mPayParams.oid) && !StringHelper.isEmpty(error.msg)) {
                    showOneButtonErrorDialog(error.code, error.msg, ResourcesHelper.getString(getApplicationContext(), R.string.universal_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mView.showContent();
                            OidStore.getInstance().add(mPayParams.oid);
                        }
                    });
                } else {
                    mView.showContent();
                }
            } else if (action == IUniversalPayBizManager.Action.CLOSED) {
                showClosedDialog(error);
            } else {
                doGetPayInfoError(error);
            }
        }
    };

    /**
     * Handles pay-card actions and turns them into business manager calls or intents for the
     * interceptor.
     */
    private PayActionListener viewListener = new PayActionListener() {
        @Override
        public void onJumpClick(String url) {
            WebActivityIntent intent = new WebActivityIntent();
            intent.setWebUrl(url);
            // NEW_TASK is added because the intent may be started from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (mInterceptor != null) mInterceptor.handleIntent(intent);
        }

        @Override
        public void onCouponClick(int couponPlanType, int couponType, String url) {
            // The switch event is logged for every coupon click, before routing. Plan type 1 uses
            // request code 3, plan types 5 and 6 use 4, and any other type has no request code.
            // For example, plan 6 with couponType 5 uses code 4 and logs c_reward_pay_zfy_ck.
            getBusinessManager().doOmegaEvent("payCard_switchCoupon_ck");
            UniversalCouponsIntent intent = new UniversalCouponsIntent();
            intent.setWebUrl(url);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (couponPlanType == 1) {
                if (mInterceptor != null)
                    mInterceptor.handleIntentWithCode(intent, 3);
            } else if (couponPlanType == 5 || couponPlanType == 6) {
                if (mInterceptor != null)
                    mInterceptor.handleIntentWithCode(intent, 4);
                if (couponPlanType == 6) {
                    if (couponType == 4) {
                        getBusinessManager().doOmegaEvent("c_reward_pay_zfy_bky_ck");
                    } else if (couponType == 1 || couponType == 5) {
                        getBusinessManager().doOmegaEvent("c_reward_pay_zfy_ck");
                    }
                }
            } else {
                if (mInterceptor != null)
                    mInterceptor.handleIntent(intent);
            }
        }

        @Override
        public void trackEvent(String omegaKey) {
            getBusinessManager().doOmegaEvent(omegaKey);
        }

        @Override
        public void onCloseClick() {
            // A user close passes true to doQuit and reports onFailure, unlike release, which
            // passes false and calls no callback.
            getBusinessManager().doQuit(true);
            if (mCallBack != null) {
                mCallBack.onFailure();
            }
        }

        @Override
        public void onAddPayChannel(int channelId, String url) {
            UniversalEnterprisePayIntent intent = new UniversalEnterprisePayIntent();
            intent.setWebUrl(url);

            // Channel 121 uses code 7, which onActivityResult handles by fetching pay info again.
            // Every other channel uses 8, which is forwarded to the business manager.
            int requestCode = 8;
            if (channelId == 121) {
                requestCode = 7;
            }

            if (mInterceptor != null)
                mInterceptor.handleIntentWithCode(intent, requestCode);
        }

        @Override
        public void onSelectPayChannel(int payType, boolean isOpen) {
            // For channel 121, the open state is also recorded as 21 and the closed state as 20.
            // For every channel, changePayInfo is then called with 3 when opened and 4 when
            // closed.
            if (payType == 121) {
                // 企业支付状态记录
                getBusinessManager().setEnterprisePayType(isOpen ? 21 : 20);
            }

            getBusinessManager().setPayMethod(payType, "");
            getBusinessManager().changePayInfo(isOpen ? 3 : 4);
        }

        @Override
        public void onPayClick() {
            getBusinessManager().doPay(IUniversalPayView.Action.CLICK_PAY_BTN);
        }
    };

    /**
     * One event is logged for each fee item with couponType 1 or 5, so two matching items log it
     * twice. This runs after every view model update, so repeated updates log the event again.
     */
    private void addSomeOmega() {
        if (mViewModel == null) {
            return;
        }
        if (mViewModel.mTotalFeeList != null) {
            for (UniversalViewModel.TotalFeeItem item : mViewModel.mTotalFeeList) {
                if (item.couponType == 1 || item.couponType == 5) {
                    getBusinessManager().doOmegaEvent("c_reward_pay_zfy_sw");
                }
            }
        }
    }

    /**
     * The bill detail load and the pay info request start independently. isReTry is false because
     * init has already shown the loading state.
     */
    public void startPay() {
        billListener.loadBillDetail(false);
        mBusinessManager.doGetPayInfo();
    }

    private BillListener billListener = new BillListener() {
        @Override
        public void loadBillDetail(boolean isReTry) {
            // Only retries show loading again, because the first load relies on the showLoading
            // call in init.
            if (isReTry) {
                mBillView.showLoading();
            }
            getBusinessManager().getBillDetail(new IUniversalPayBizManager.BillDetailCallback() {
                @Override
                public void onSuccess(BillDetail billDetail) {
                    mBillView.showBill(billDetail);
                }

                @Override
                public void onFailure() {
                    mBillView.showLoadFailed();
                }
            });
        }

        @Override
        public void onBillDetailClick() {
            getBusinessManager().doOmegaEvent("Paycard_bill_details_ck");
        }
    };

    /**
     * Handles the goods suggestion entries: one opens a details page, the other toggles the item.
     */
    private GoodsListener goodsListener = new GoodsListener() {
        @Override
        public void onGoodsMoreClick(GoodList goodList) {
            WebActivityIntent intent = new WebActivityIntent();
            intent.setWebUrl(goodList.goods_url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (mInterceptor != null) {
                mInterceptor.handleIntent(intent);
            }
            getBusinessManager().doOmegaEvent("cashier_pkgsug_more_ck");
        }

        @Override
        public void onGoodsCheckClick(GoodList goodList) {
            // A click toggles the current state. For example, selected equal to 1 sends 602 and
            // logs cashier_pkgsug_uncheck_ck, and any other value sends 601 and logs
            // cashier_pkgsug_check_ck.
            boolean isGoodSelected = goodList.selected == 1;
            getBusinessManager().changePayInfo(isGoodSelected ? 602 : 601);
            final String omegaKey = isGoodSelected ? "cashier_pkgsug_uncheck_ck" : "cashier_pkgsug_check_ck";
            getBusinessManager().doOmegaEvent(omegaKey);
        }
    };
}
