/*
 * Connects a passenger payment view to a business manager obtained from
 * UniversalBizManagerFactory. The constructor forces passenger values onto the params, registers
 * this class's result listener with the business manager, then wires the view's listeners and
 * registers for pushes. View events become business-manager calls (pay, poll, change pay info, set
 * coupon or method), or intents handed to an optional Interceptor with request codes. Results come
 * back through the BizResultListener, which stores the latest view model, updates the view and
 * routes errors by action and code to dialogs. Request codes 3, 4, 5 and 7 return through
 * onActivityResult, and release must be called to quit the business manager and unregister the
 * push listener.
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
import com.didi.universal.pay.onecar.manager.PayPushManager;
import com.didi.universal.pay.onecar.util.OidStore;
import com.didi.universal.pay.onecar.view.interfaces.GoodsListener;
import com.didi.universal.pay.onecar.view.interfaces.PayView;
import com.didi.universal.pay.onecar.view.interfaces.PayViewListener;
import com.didi.universal.pay.sdk.method.model.DachejinModel;
import com.didi.universal.pay.sdk.method.model.GoodList;
import com.didi.universal.pay.sdk.model.UniversalPayParams;
import com.didi.universal.pay.sdk.net.model.Error;
import com.didi.universal.pay.sdk.util.JsonUtil;
import com.didi.universal.pay.sdk.util.LogUtil;
import com.didi.universal.pay.sdk.web.WebActivityIntent;

import java.util.HashMap;
import java.util.Map;

/**
 * UniversalPayPsngerManager<br />
 * <p>
 * 财务视图和逻辑的管理类<br />
 * 1、处理PayView的ui事件<br />
 * 2、承接并处理支付相关业务<br />
 */

public class UniversalPayPsngerManager implements IUniversalPayPsngerManager {

    /**
     * Used as the key both to register and to unregister the push listener, so init and release
     * must see the same value.
     */
    private static final String TAG = UniversalPayPsngerManager.class.getSimpleName();

    /**
     * Holds the application context set in init; every dialog string is resolved from it.
     */
    private Context mContext;
    private UniversalPayParams mPayParams;
    private PayView mView;

    /**
     * Assigned in the constructor before init runs; all listeners reach it through
     * getBusinessManager.
     */
    private IUniversalPayBizManager mBusinessManager;
    private PayPushManager mPushManager;

    /**
     * May be null; every navigation below is skipped while it is null, so intents are dropped
     * until setInterceptor is called.
     */
    private Interceptor mInterceptor;
    private Callback mCallBack;
    /**
     * Null until the first onViewModel call; onAboveFeeClick and addSomeOmega read it.
     */
    private UniversalViewModel mViewModel;

    /**
     * Mutates the caller's params object, setting terminalId to 1 and isNewPayView to false before
     * the factory receives it.
     */
    public UniversalPayPsngerManager(Fragment fragment, UniversalPayParams params, PayView payView) {
        // 乘客为默认terminalid
        params.terminalId = 1;
        params.isNewPayView = false;

        mBusinessManager = UniversalBizManagerFactory.get(fragment, params, payView);
        // mBusinessResult is a field initializer, and those run before the constructor body, so a
        // non-null listener is registered here.
        mBusinessManager.addCallBack(mBusinessResult);

        // The fragment must be attached, since init calls getApplicationContext on the context it
        // is given.
        init(fragment.getContext(), params, payView);
    }

    public UniversalPayPsngerManager(Activity activity, UniversalPayParams params, PayView payView) {

        // 乘客为默认terminalid
        params.terminalId = 1;
        params.isNewPayView = false;

        mBusinessManager = UniversalBizManagerFactory.get(activity, params, payView);
        mBusinessManager.addCallBack(mBusinessResult);

        init(activity, params, payView);
    }

    private void init(Context context, UniversalPayParams param, PayView view) {
        // Only the application context is stored; the passed context itself is used just for push
        // registration below.
        this.mContext = context.getApplicationContext();

        this.mPayParams = param;
        this.mView = view;
        // Both listener fields are initialized before the constructor body runs, so the view
        // receives non-null listeners.
        this.mView.setPayViewListener(viewListener);
        this.mView.setGoodsListener(goodsListener);

        mPushManager = PayPushManager.getInstance();
        mPushManager.registerPushListener(context, TAG);
    }

    /**
     * Turns PayView clicks into business-manager calls or into intents for the Interceptor.
     */
    private PayViewListener viewListener = new PayViewListener() {
        @Override
        public void onAboveFeeClick(String event) {
            WebActivityIntent intent = new WebActivityIntent();
            // Relies on a view model already delivered by onViewModel.
            intent.setWebUrl(mViewModel.mAboveFeeMessage.url);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            if (null != mInterceptor) {
                // Request code 5 comes back in onActivityResult, which calls changePayInfo(5)
                // whatever the result code.
                mInterceptor.handleIntentWithCode(intent, 5);
            }

            getBusinessManager().doOmegaEvent("payCard_coupon_ck");
        }

        @Override
        public void onOmegaEvent(String event) {
            getBusinessManager().doOmegaEvent(event);
        }

        @Override
        public void onMessageClick(String event) {

        }

        @Override
        public void onCloseClick() {
            // Quits with true here, while release quits with false.
            getBusinessManager().doQuit(true);

            if (null != mCallBack) {
                mCallBack.onFailure();
            }

        }

        @Override
        public void onPayClick() {
            getBusinessManager().doPay(IUniversalPayView.Action.CLICK_PAY_BTN);
        }

        @Override
        public void onPayMethodChecked(int id, boolean checked) {

            // For id 121 the enterprise pay type is set first: 21 when checked, 20 when unchecked.
            if (id == 121) {
                getBusinessManager().setEnterprisePayType(checked ? 21 : 20);
            }

            getBusinessManager().setPayMethod(id, "");
            // Checking sends 3 and unchecking sends 4, after the method has been set with an empty
            // second argument.
            getBusinessManager().changePayInfo(checked ? 3 : 4);
        }

        @Override
        public void onEnterpriseClick(int type, String url) {

            UniversalEnterprisePayIntent intent = new UniversalEnterprisePayIntent();
            intent.setWebUrl(url);

            // Type 121 uses code 7, which triggers doGetPayInfo on return; every other type uses
            // 8, which onActivityResult forwards to the business manager.
            int code = 8;
            if (type == 121) {
                code = 7;
            }

            if (null != mInterceptor) {
                mInterceptor.handleIntentWithCode(intent, code);
            }

            // 桔子卡埋点
            if (type == 161) {
                // The event carries the business manager's current channel mode as its only
                // parameter.
                Map<String, Object> param = new HashMap<>();
                param.put("channelMode", getBusinessManager().getChannelMode());
                getBusinessManager().doOmegaEvent("payCard_orangeCard", param);
            }
        }

        @Override
        public void onOpenUrl(String event) {
            WebActivityIntent intent = new WebActivityIntent();
            intent.setWebUrl(event);
            // Sent without a request code, so no result comes back to onActivityResult.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (null != mInterceptor) {
                mInterceptor.handleIntent(intent);
            }
        }

        @Override
        public void onCouponClick(int coupon, int channel, String url) {

            getBusinessManager().doOmegaEvent("payCard_switchCoupon_ck");

            // 1: 优惠券；5、6: 抵扣；其他直接跳转
            UniversalCouponsIntent intent = new UniversalCouponsIntent();
            intent.setWebUrl(url);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // Code 3 returns a selected coupon id, code 4 returns a deduction choice, and the last
            // branch expects no result.
            if (coupon == 1) {
                int code = 3;
                if (null != mInterceptor) {
                    mInterceptor.handleIntentWithCode(intent, code);
                }
            } else if (coupon == 5 || coupon == 6) {
                int code = 4;
                if (null != mInterceptor) {
                    mInterceptor.handleIntentWithCode(intent, code);
                }
                // Only coupon 6 logs an event, and only for channel 4 or channels 1 and 5; other
                // channels log nothing.
                if (coupon == 6) {
                    if (channel == 4) {
                        getBusinessManager().doOmegaEvent("c_reward_pay_zfy_bky_ck");
                    } else if (channel == 1 || channel == 5) {
                        getBusinessManager().doOmegaEvent("c_reward_pay_zfy_ck");
                    }
                }
            } else {
                if (null != mInterceptor) {
                    mInterceptor.handleIntent(intent);
                }
            }
        }
    };

    /**
     * Handles the goods list shown in the pay view.
     */
    private GoodsListener goodsListener = new GoodsListener() {
        @Override
        public void onGoodsCheck(GoodList item) {
            // A selected value of 1 sends changePayInfo(602) and picks the first event name; any
            // other value sends 601 and the second name.
            boolean unionCheck = item.selected == 1 ? true : false;
            getBusinessManager().changePayInfo(unionCheck ? 602 : 601);
            String omega = unionCheck ? "cashier_pkgsug_uncheck_ck" : "cashier_pkgsug_check_ck";
            getBusinessManager().doOmegaEvent(omega);
        }

        @Override
        public void onGoodsMore(GoodList item) {

            // Builds a plain Intent from an action string and passes the link under the "url"
            // extra, not through WebActivityIntent.
            Intent intent = new Intent("didi.passenger.intent.action.WebActivity");
            intent.putExtra("url", item.goods_url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (null != mInterceptor) {
                mInterceptor.handleIntent(intent);
            }

            getBusinessManager().doOmegaEvent("cashier_pkgsug_more_ck");
        }
    };

    /**
     * Receives every result from the business manager and drives the view and the Callback from
     * it.
     */
    private IUniversalPayBizManager.BizResultListener mBusinessResult = new IUniversalPayBizManager.BizResultListener() {

        @Override
        public void onViewModel(UniversalViewModel viewModel) {
            // The interceptor sees the model before it is stored and before the view is updated.
            if (null != mInterceptor) {
                mInterceptor.showViewModel(viewModel);
            }

            mViewModel = viewModel;
            mView.update(viewModel);
            // Runs after the assignment because addSomeOmega reads mViewModel.
            addSomeOmega();
        }

        @Override
        public void onHandleIntent(Intent intent, int code) {
            if (null != mInterceptor) {
                mInterceptor.handleIntentWithCode(intent, code);
            }
        }

        @Override
        public void onThirdPayComplete(int channelId) {
            LogUtil.fi("psngerManager onThirdPayComplite channelID: " + channelId);

            // Polls only when there is no interceptor or it declines; the poll reuses the view's
            // last action.
            if (mInterceptor == null || !mInterceptor.shouldIntercept()) {
                getBusinessManager().doPoll(mView.getLastAction());
            }
        }

        @Override
        public void onPaySuccess() {
            LogUtil.fi("payProcess", "psngerManager onPaySuccess");

            mView.showSuccess();

            if (null != mCallBack) {
                mCallBack.onSuccess();
            }
        }

        @Override
        public void onError(IUniversalPayBizManager.Action action, final Error error) {

            // An interceptor that returns true consumes the error, so no dialog is shown.
            if (mInterceptor != null) {
                if (mInterceptor.onBizError(action, error)) {
                    return;
                }
            }

            if (action == IUniversalPayBizManager.Action.PREPAY) {
                doPrepayError(error);

            } else if (action == IUniversalPayBizManager.Action.PAY) {
                doPayError(error);

            } else if (action == IUniversalPayBizManager.Action.GET_PAY_INFO && error.code == 4) {
                // 同一订单只提示一次
                if (!OidStore.getInstance().contains(mPayParams.oid) && !StringHelper.isEmpty(error.msg)) {
                    // Shown only when the oid is not yet in OidStore and the message is non-empty;
                    // the oid is recorded only when the button is pressed.
                    showOneButtonErrorDialog(error.code, error.msg,
                            ResourcesHelper.getString(getApplicationContext(), R.string.universal_confirm),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mView.showContent();
                                    OidStore.getInstance().add(mPayParams.oid);
                                }
                            });
                } else {
                    // A repeated order or an empty message returns to the content without a
                    // dialog.
                    mView.showContent();
                }
            } else if (action == IUniversalPayBizManager.Action.CLOSED) {
                // A closed order is finished as a success once its dialog is confirmed.
                showClosedDialog(error);
            } else {
                // Reached for any other action, and for GET_PAY_INFO with a code other than 4; the
                // dialog's button reloads pay info.
                doGetPayInfoError(error);
            }
        }

        @Override
        public void onPayStatus(IUniversalPayBizManager.Action action, PayStatusModel model) {
        }
    };

    /**
     * Used both for the CLOSED action and for pay error 6; the button shows success and calls
     * onSuccess on the Callback.
     */
    private void showClosedDialog(final Error error) {

        showOneButtonErrorDialog(error.code, error.msg,
                getApplicationContext().getResources().getString(R.string.universal_iknow),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mView.showSuccess();

                        if (null != mCallBack) {
                            mCallBack.onSuccess();
                        }
                    }
                });
    }

    /**
     * The retry button refetches pay info rather than repeating the payment.
     */
    private void doGetPayInfoError(Error error) {
        showReGetPayInfoErrorDialog(error.code, error.msg,
                getApplicationContext().getResources().getString(R.string.universal_retry));
    }

    /**
     * Code 11 returns to the content silently; 82153 and 500101 show a dialog whose button
     * refetches pay info; any other code shows a confirm dialog that returns to the content.
     */
    private void doPrepayError(final Error error) {
        switch (error.code) {
            case 11:
                mView.showContent();
                break;
            case 82153:
            case 500101:
                showReGetPayInfoErrorDialog(error.code, error.msg,
                        getApplicationContext().getResources().getString(R.string.universal_iknow));
                break;
            default:
                showConfirmErrorDialog(error.code, error.msg, null);
                break;
        }
    }

    /**
     * Codes 2, 4 and 5 fall back to a local string when the message is empty; for example code 2
     * with an empty message shows the pay-not-support text. Code 3 offers a poll retry, 6 ends as
     * closed, and any other code offers a pay retry.
     */
    private void doPayError(final Error error) {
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
                if (StringHelper.isEmpty(error.msg)) {
                    showRepayErrorDialog(error.code, ResourcesHelper.getString(getApplicationContext(), R.string.universal_pay_fail_title),
                            ResourcesHelper.getString(getApplicationContext(), R.string.universal_retry));
                } else {
                    showRepayErrorDialog(error.code, error.msg, ResourcesHelper.getString(getApplicationContext(), R.string.universal_retry));
                }
                break;
        }
    }

    /**
     * One-button dialog whose button logs the retry event and reloads pay info.
     */
    private void showReGetPayInfoErrorDialog(int errorCode, String message, String btnText) {
        showOneButtonErrorDialog(errorCode, message, btnText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBusinessManager().doOmegaEvent("payCard_ab_retry");
                getBusinessManager().doGetPayInfo();
            }
        });
    }

    /**
     * With a null listener, as in every call here, the button returns the view to its content.
     */
    private void showConfirmErrorDialog(int errorCode, String message, final View.OnClickListener confirmListener) {
        showOneButtonErrorDialog(errorCode, message, ResourcesHelper.getString(getApplicationContext(), R.string.universal_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener == null) {
                    // 默认回到内容页
                    mView.showContent();
                } else {
                    confirmListener.onClick(v);
                }
            }
        });
    }

    /**
     * The retry repeats the payment with the CLICK_ERROR_DIALOG action, so the business manager
     * can tell it apart from the pay button.
     */
    private void showRepayErrorDialog(int errorCode, String message, String btnText) {
        showOneButtonErrorDialog(errorCode, message, btnText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBusinessManager().doOmegaEvent("payCard_ab_retry");
                getBusinessManager().doPay(IUniversalPayView.Action.CLICK_ERROR_DIALOG);
            }
        });
    }

    /**
     * Two-button dialog: cancel returns to the content, retry polls the payment status again.
     */
    private void showRePollingErrorDialog(int errorCode, String message) {

        String cancelText = ResourcesHelper.getString(getApplicationContext(), R.string.universal_fail_state_cancel);
        String retryText = ResourcesHelper.getString(getApplicationContext(), R.string.universal_retry);

        ErrorMessage error = new ErrorMessage();
        error.message = message;
        error.errorCode = errorCode;
        // ActionButton is an inner class of ErrorMessage, so it is created through the error
        // instance.
        error.cancelBtn = error.new ActionButton(cancelText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.showContent();
                getBusinessManager().doOmegaEvent("payCard_ab_cancel");
            }
        });
        error.confirmBtn = error.new ActionButton(retryText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBusinessManager().doPoll(IUniversalPayView.Action.CLICK_ERROR_DIALOG);
                getBusinessManager().doOmegaEvent("payCard_ab_retry");
            }
        });

        mView.showError(error);
    }


    /**
     * Every one-button dialog in this class is built here; the view decides how the ErrorMessage
     * is shown.
     */
    public void showOneButtonErrorDialog(int errorCode, String message, String confirmText, View.OnClickListener confirmListener) {
        ErrorMessage error = new ErrorMessage();
        error.message = message;
        error.errorCode = errorCode;
        error.confirmBtn = error.new ActionButton(confirmText, confirmListener);

        mView.showError(error);
    }

    /**
     * Returns the application context stored by init, never the activity or fragment.
     */
    public Context getApplicationContext() {
        return mContext;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stays null when no data is returned, and cases 3 and 4 then do nothing.
        Bundle bundle = null;
        if (data != null) {
            bundle = data.getExtras();
        }

        switch (requestCode) {
            // Unlike case 4, the result code is not checked; any bundle sets the coupon id from
            // "para_coupons_select" and refreshes with changePayInfo(2).
            case 3:
                if (bundle != null) {
                    String coupon_id = bundle.getString("para_coupons_select");
                    getBusinessManager().setCouponID(coupon_id);
                    getBusinessManager().changePayInfo(2);
                }
                break;

            // Reloads pay info whatever the result code and data.
            case 7:
                getBusinessManager().doGetPayInfo();
                break;

            case 4:
                // Needs RESULT_OK, a bundle, a non-empty "param_change_dachejin" string and a
                // successfully parsed model before anything changes.
                if (resultCode == Activity.RESULT_OK && bundle != null) {
                    String data_value = bundle.getString("param_change_dachejin");
                    if (TextUtils.isEmpty(data_value)) {
                        return;
                    }
                    DachejinModel model = JsonUtil.objectFromJson(data_value, DachejinModel.class);
                    if (model == null) {
                        return;
                    }
                    // Defaults clear the deduction: a canceled model sends "" and 0, type 5 sends
                    // its deduction_id with 0, and type 6 sends "" with 1.
                    String dachejinId = "";
                    int isAutoUseCard = 0;
                    if (model.canceled) {
                        // 取消抵扣
                    } else {
                        // 选择抵扣
                        if (model.type == 5) {
                            dachejinId = model.deduction_id;
                        } else if (model.type == 6) {
                            isAutoUseCard = 1;
                        }
                    }
                    getBusinessManager().setMonthlyCardIDandDeduction(dachejinId, isAutoUseCard);
                    getBusinessManager().changePayInfo(2);
                }
                break;
            case 5:
                // Matches the request code 5 used by onAboveFeeClick.
                getBusinessManager().changePayInfo(5);
                break;
            default:
                // Any other code, including 8 from onEnterpriseClick, is passed to the business
                // manager unchanged.
                getBusinessManager().onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void release() {
        getBusinessManager().doQuit(false);
        mPushManager.unregisterPushListener(TAG);
    }

    @Override
    public void setInterceptor(Interceptor interceptor) {
        mInterceptor = interceptor;
    }

    @Override
    public void addCallBack(Callback callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public IUniversalPayBizManager getBusinessManager() {
        return mBusinessManager;
    }

    /**
     * Fires one event per fee item of type 1 or 5, so two such items log the event twice; a
     * missing model or fee list logs nothing.
     */
    private void addSomeOmega() {
        if (mViewModel == null) {
            return;
        }
        if (mViewModel.mTotalFeeList != null) {
            for (UniversalViewModel.TotalFeeItem fee : mViewModel.mTotalFeeList) {

                if (fee.type == 1
                        || fee.type == 5) {
                    getBusinessManager().doOmegaEvent("c_reward_pay_zfy_sw");
                }
            }
        }
    }
}
