/*
 * Drives the payment cashier screen: it builds the main view, loads the pay info, and routes the
 * pay action to binding a card, opening an account, choosing a card, entering a password or
 * sending a prepay. Each pay-info response handed to onPayInfoEvent replaces mPayInfo, which later
 * checks and the JSON detail list from getSelectedDetail read. Sub-screens are opened with request
 * codes, and onActivityResult turns their results into selection changes and a fresh pay-info
 * request. The query listener set in startPay shows success, offers face auth or retry, or sends
 * the user to the card list when funds fall short; closing or success finishes the activity and
 * notifies the stored pay callback.
 */
package com.didi.didipay.pay.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.didi.didipay.DidipayFaceSDK;
import com.didi.didipay.R;
import com.didi.didipay.pay.DidipayAPI;
import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.DidipayQueryManager;
import com.didi.didipay.pay.DidipayTask;
import com.didi.didipay.pay.eventbus.DidipayEventBus;
import com.didi.didipay.pay.listenter.MainViewCallback;
import com.didi.didipay.pay.model.AgreementDiscountInfo;
import com.didi.didipay.pay.model.DidipayCardInfo;
import com.didi.didipay.pay.model.DidipayCardItem;
import com.didi.didipay.pay.model.DidipayCouponInfo;
import com.didi.didipay.pay.model.DidipayDiscount;
import com.didi.didipay.pay.model.DidipayGetPayInfo;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKCommonPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.model.pay.PageType;
import com.didi.didipay.pay.net.DidipayHttpManager;
import com.didi.didipay.pay.net.DidipayVerifyHttpManager;
import com.didi.didipay.pay.net.response.DidipayBaseResponse;
import com.didi.didipay.pay.net.response.DidipayPayInfoResponse;
import com.didi.didipay.pay.net.response.DidipayResultInfoResponse;
import com.didi.didipay.pay.presenter.IPresenter;
import com.didi.didipay.pay.util.DidipayCache;
import com.didi.didipay.pay.util.DidipayFaceUtil;
import com.didi.didipay.pay.util.DidipayLog;
import com.didi.didipay.pay.util.DidipayUrlUtils;
import com.didi.didipay.pay.util.OmegaUtils;
import com.didi.didipay.pay.util.UrlUtils;
import com.didi.didipay.pay.view.DidipayMainView;
import com.didi.didipay.pay.view.IPayMainView;
import com.didi.didipay.pay.view.dialog.DidipayDialog;
import com.didi.didipay.pay.view.errorstate.DidipayErrorStateView;
import com.didi.sdk.util.collection.CollectionUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Presenter for the main pay view; it registers itself as the view's callback, so user actions on
 * the view arrive at the MainViewCallback methods below.
 */
public class MainPresenter extends IPresenter<IPayMainView> implements MainViewCallback {

    /**
     * Request codes tell onActivityResult which sub-screen returned; the RESULT_CODE values are
     * set on the host activity when it finishes.
     */
    public static final int REQUEST_CODE_CARDLIST = 0x1101;
    public static final int REQUEST_CODE_PSD = 0x1102;
    private final int REQUEST_CODE_BINGCARD_AND_PAY = 0x1103;
    public static final int REQUEST_CODE_COUPON = 0x1104;
    public static final int REQUEST_CODE_RESULT = 0x1105;
    public static final int RESULT_CODE_CANCEL = 0x1201;
    public static final int RESULT_CODE_PAYFAIL = 0x1202;
    public static final int RESULT_CODE_PAYSUCCESS = 0x1203;


    /**
     * Latest pay info from the server; it is null until the first response and is replaced whole
     * on every response, including failed ones.
     */
    private IPayMainView mMainView;
    private CouponPresenter mCouponPresenter;
    private DidipayGetPayInfo mPayInfo;
    private Activity mActivity;
    private DidipayTask.CallBack mDidipayCallBack;
    private String mPayToken;

    /**
     * When set and a fresh pay info arrives with no available coupon, onPayInfoEvent goes straight
     * to the pay checks; gotoCouponPage and checkPayStatus clear it.
     */
    private boolean isAutoPay = false;
    /**
     * One-shot flag: the next successful pay-info response opens the card list and clears it; set
     * after a short-funds result or password result 0x3003.
     */
    private boolean isAutoCardList = false;
    /**
     * Passed to the view on each update; true after the user picks a coupon whose unique_id is
     * null.
     */
    private boolean notUseCoupon = false;
    /**
     * When true, getSelectedDetail leaves the coupon out unless a caller asks for it; set after a
     * card is chosen and cleared after a coupon is chosen.
     */
    private boolean notUseCouponForSelectDetail = false;

    /**
     * The context is cast to Activity, so the presenter must be hosted by one. The HTTP verify
     * setup runs before the first pay-info request, which is sent without selection detail.
     */
    @Override
    public void onCreate() {

        if (getContext() != null) {
            mMainView = new DidipayMainView(getContext());
            mActivity = (Activity) getContext();
        }
        mMainView.addListener(this);
        setView(mMainView);

        mDidipayCallBack = DidipayTask.getInstance().getPayListener();
        initHttp();

        getPayInfo(false, null);
    }

    @Override
    public void gotoCardListPage() {
        gotoCardlist();
    }

    /**
     * Leaving for the coupon page cancels any pending auto-pay; the coupon presenter gets the
     * current selection with the coupon always included.
     */
    @Override
    public void gotoCouponPage(DidipayCouponInfo info) {
        isAutoPay = false;
        mMainView.dismissLoading();
        mCouponPresenter = new CouponPresenter(getSelectedDetail(true));
        onNewPresenter(mCouponPresenter, REQUEST_CODE_COUPON, info);
    }

    /**
     * Relies on gotoCouponPage having created the coupon presenter first.
     */
    @Override
    public void updateCouponPage(DidipayCouponInfo info) {
        mCouponPresenter.updateCouponPage(info);
    }

    /**
     * Checks run in order: no usable entry once signing is counted leads to binding a card,
     * user_status "2" or "3" to the account dialog, no displayed or selected entry free of signing
     * to the card list, otherwise payment. Passing the first check guarantees mPayInfo and its
     * card list are non-null for isPayAvailable.
     */
    @Override
    public void doPay() {
        if (isPaymentEmpty(true)) {
            goBindCard();
        } else if (needOpenAccount()) {
            showOpenAccount();
        } else if (!isPayAvailable()) {
            gotoCardlist();
        } else {
            checkPayStatus();
        }
    }

    /**
     * The coupon request carries the selection with the coupon included.
     */
    @Override
    public void getCouponInfo() {
        mMainView.showLoading();
        DidipayHttpManager.getInstance().getCouponInfo("didipay_event_get_coupon_info_main_view", getSelectedDetail(true), 1);
    }

    /**
     * Ignored until pay info with a balance section exists; otherwise the new balance choice is
     * stored and sent back in the refreshed selection detail.
     */
    @Override
    public void updateChangeInfo(String selected) {
        if (mPayInfo == null || mPayInfo.balance_info == null) {
            return;
        }
        mPayInfo.balance_info.selected = selected;
        refreshPayInfo(true, null);
    }

    @Override
    public void openProtocolPage(String page) {
        if (!TextUtils.isEmpty(page)) {
            gotoH5Activity((Activity) getContext(), page, -1);
        }
    }

    /**
     * The activity is finished before the cancel callback runs.
     */
    @Override
    public void onClose() {
        mActivity.setResult(RESULT_CODE_CANCEL);
        mActivity.finish();
        callBackOnCancel();
    }

    public void callBackOnCancel() {
        if (mDidipayCallBack != null) {
            mDidipayCallBack.onCancel();
        }
    }

    /**
     * After this, onPayComplete neither finishes an activity nor calls a callback, since both
     * references are null.
     */
    @Override
    public void onDestroy() {
        mDidipayCallBack = null;
        DidipayTask.getInstance().clearCallback();
        mActivity = null;
    }

    public void onPayComplete() {
        if (mActivity != null) {
            mActivity.setResult(RESULT_CODE_PAYSUCCESS);
            mActivity.finish();
        }
        if (mDidipayCallBack != null) {
            mDidipayCallBack.onSuccess();
        }
    }

    /**
     * mPayInfo is stored before the success check, so a failed response leaves it as whatever the
     * response carried. On success the agreement discount info is cached, using an empty object
     * when pay info or extra_info is missing, and then at most one follow-up runs: bind a card
     * when nothing is usable and no balance name exists, else open the card list once, else pay
     * when auto-pay is pending and no coupon is available.
     */
    public void onPayInfoEvent(DidipayPayInfoResponse response) {
        mPayInfo = response.payInfo;
        if (response.isSuccess()) {
            DidipayCache.getInstance().setAgreementDiscountInfo(mPayInfo == null || mPayInfo.extra_info == null ? new AgreementDiscountInfo() : mPayInfo.extra_info.getAgreementDiscountInfo());

            mMainView.update(response.payInfo, notUseCoupon);
            if (isPaymentEmpty(false) && !hasBalance()) {
                goBindCard(); // bind card
            } else if (isAutoCardList) {
                gotoCardlist();
                isAutoCardList = false;
            } else if (isAutoPay && !containCoupons()) {
                checkPayStatus();
            }
        } else {
            showErrorNormal(response.error_msg);
        }

    }

    /**
     * Single-button error whose confirm opens face auth; autoPay decides whether a successful face
     * auth goes on to start the payment.
     */
    private void showFaceAuthError(String errorMsg, String btnText, final boolean autoPay) {
        mMainView.showError(getErrorConfig(errorMsg, true, btnText), new DidipayErrorStateView.ClickListener() {

            @Override
            public void onConfirm() {
                goToFaceAuth(autoPay);
            }

            @Override
            public void onCancel() {
                onClose();
            }
        });
    }

    /**
     * Retry reloads the pay info with the current selection under full loading.
     */
    private void showErrorNormal(String errorMsg) {
        mMainView.showError(getErrorConfig(errorMsg), new DidipayErrorStateView.ClickListener() {
            @Override
            public void onCancel() {
                onClose();
            }

            @Override
            public void onConfirm() {
                getPayInfo(true, null);
            }
        });
    }

    private void showErrorNormal(String errorMsg, DidipayErrorStateView.ClickListener listener) {
        mMainView.showError(getErrorConfig(errorMsg), listener);
    }


    /**
     * onSuccess is left empty here; the result map arrives through onSuccessWithResult. A failed
     * face auth only hides loading and shows a toast, with no retry.
     */
    private void goToFaceAuth(final boolean autoPay) {
        mView.showLoading();
        DidipayFaceUtil.goToFaceAuth(getContext(), null, new DidipayFaceSDK.IFaceCallback2() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onSuccessWithResult(Map<String, String> successExtra) {
                mView.hideLoading(false);
                if (autoPay) {
                    // The session id is null when the result map is empty according to CollectionUtil.isEmpty.
                    // startPay then sends prepay without it.
                    String faceAuth_session_id = CollectionUtil.isEmpty(successExtra) ? null : successExtra.get("session_id");
                    startPay(faceAuth_session_id);
                }
            }

            @Override
            public void onFail(int i, String s) {
                mView.hideLoading(true);
                String errorMsg = getContext().getString(R.string.didipay_face_auth_fault_retry);
                Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * True only when a discount exists and reports itself available.
     */
    private boolean containCoupons() {
        return mPayInfo != null && mPayInfo.discount != null && mPayInfo.discount.isAvaiable();
    }

    /**
     * Same request as refreshPayInfo but with full loading. Without params the detail is sent as
     * an empty string rather than the current selection.
     */
    private void getPayInfo(boolean containParams, String bindCardToken) {

        mMainView.showLoading();
        if (containParams) {
            DidipayHttpManager.getInstance().getPayInfo(getSelectedDetail(), bindCardToken);
        } else {
            DidipayHttpManager.getInstance().getPayInfo("", bindCardToken);
        }
    }

    /**
     * Lighter refresh indicator; used after in-page changes such as card, coupon or balance
     * choices.
     */
    private void refreshPayInfo(boolean containParams, String bindCardToken) {
        mMainView.showRefreshing();
        if (containParams) {
            DidipayHttpManager.getInstance().getPayInfo(getSelectedDetail(), bindCardToken);

        } else {
            DidipayHttpManager.getInstance().getPayInfo("", bindCardToken);
        }
    }

    /**
     * Only card or money items change the list. Example: picking id "c2" from entries "c1", "c2"
     * marks "c2" as "1" and "c1" as "0", so the next getSelectedDetail sends only "c2".
     */
    private void refreshCurSelectedCard(DidipayCardItem card) {
        if (card == null || mPayInfo == null) {
            return;
        }
        if ((card.isCard() || card.isMoney()) && mPayInfo.bank_card_list != null && mPayInfo.bank_card_list.size() > 0) {
            for (DidipayCardInfo info : mPayInfo.bank_card_list) {
                if (card.card_id.equals(info.card_id)) {
                    info.selected = "1";
                } else {
                    info.selected = "0";
                }
            }
        }
    }

    /**
     * Balance included, coupon left out whenever notUseCouponForSelectDetail is set.
     */
    private String getSelectedDetail() {

        return getSelectedDetail(true, false);
    }

    /**
     * Balance always included; addCoupon true forces the coupon in even after a card change.
     */
    private String getSelectedDetail(boolean addCoupon) {

        return getSelectedDetail(true, addCoupon);
    }

    /**
     * Builds a JSON array string of the current choices, or null when pay info or its card list is
     * missing or nothing is added. Example with a selected card, a selected coupon and a
     * displayed, selected balance: card {detail_type, card_id}, then
     * {"detail_type":"2","unique_id":...}, then {"detail_type":"1","selected":"1"}. A JSON error
     * is printed and whatever was added so far is still returned.
     */
    private String getSelectedDetail(boolean addBalance, boolean addCoupon) {

        Boolean containCoupon = false;
        JSONArray array = new JSONArray();
        if (mPayInfo == null || mPayInfo.bank_card_list == null) {
            return null;
        }
        try {

            // detail_type "1" is the balance, added separately below
            for (DidipayCardInfo info : mPayInfo.bank_card_list) {
                if (info.isSelected() && !"1".equals(info.detail_type)) {
                    JSONObject object = new JSONObject();
                    object.put("detail_type", info.detail_type);
                    object.put("card_id", info.card_id);
                    array.put(object);
                }
            }

            //添加优惠券信息
            containCoupon = mPayInfo.discount != null && mPayInfo.discount.isSelected();
            // A missing unique_id is sent as an empty string rather than omitted.
            if ((!notUseCouponForSelectDetail || addCoupon) && containCoupon.booleanValue() ) {

                JSONObject couponDetail = new JSONObject();
                couponDetail.put("detail_type", "2");
                couponDetail.put("unique_id", TextUtils.isEmpty(mPayInfo.discount.unique_id) ? "" : mPayInfo.discount.unique_id);
                array.put(couponDetail);
            }

            // A displayed balance is reported even when not chosen, with "selected" set to "0".
            if (addBalance && mPayInfo.balance_info != null && mPayInfo.balance_info.isDisplay()) {
                JSONObject balanceDeatil = new JSONObject();
                balanceDeatil.put("detail_type", "1");
                balanceDeatil.put("selected", mPayInfo.balance_info.isSelected() ? "1" : "0");
                array.put(balanceDeatil);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return array.length() == 0 ? null : array.toString();
    }

    private void gotoCardlist() {
        CardListPresenter presenter = new CardListPresenter();
        onNewPresenter(presenter, REQUEST_CODE_CARDLIST, mPayInfo);
    }

    /**
     * Clears auto-pay so a later pay-info response cannot start a second payment.
     * Password-protected pay opens the password page and publishes the screenshot event with true;
     * otherwise prepay starts without a face-auth session.
     */
    private void checkPayStatus() {
        isAutoPay = false;
        if (mPayInfo.isNeedPsd()) {
            PayPwdPresenter payPwdPresenter = new PayPwdPresenter();
            onNewPresenter(payPwdPresenter, REQUEST_CODE_PSD, mPayInfo);
            DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", true);
        } else {
            startPay(null);
        }
    }

    /**
     * The confirm button opens the bind-card page with the shared ext info plus the current
     * prepay_id, and refreshes the pay info when that page completes, whatever code it returns.
     */
    private void showOpenAccount() {
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DidipayDialog.dismiss();
            }
        };

        View.OnClickListener confirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DDPSDKCommonPageParams params = new DDPSDKCommonPageParams(PageType.BINDCARD);
                params.extInfo = DidipayHttpManager.getInstance().getExtInfo();
                String prepay_id = DidipayTask.getInstance().getPayParams() == null ? null : DidipayTask.getInstance().getPayParams().prepay_id;
                params.extInfo.put("prepay_id", prepay_id);

                DidipayPageSDK.bindCardWithParams(mActivity, params, new DidipayPageSDK.CompletionCallBack() {
                    @Override
                    public void onComplete(DDPSDKCode ddpsdkCode, String s, Map map) {
                        refreshPayInfo(true, null);
                    }
                });
                DidipayDialog.dismiss();
            }
        };

        DidipayDialog.showCommonDialog(mActivity, "为了您的账户安全, 请进行身份验证", "取消", "立刻去认证", cancelListener, confirmListener);
    }

    /**
     * Without a bind-card URL in the pay info it only logs and stays on the page. The URL gets a
     * channel id and the prepay_id, and its result returns under the private bind-and-pay request
     * code.
     */
    private void goBindCard() {
        String url = getBindCardURL();
        if (TextUtils.isEmpty(url)) {
            DidipayLog.e("checkPayStatus mPayInfo err!");
            return;
        }
        DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", true);

        String prepay_id = DidipayTask.getInstance().getPayParams() == null ? null : DidipayTask.getInstance().getPayParams().prepay_id;
        String bank_card_url = UrlUtils.urlAddChannelId(url);
        gotoH5Activity((Activity) getContext(), DidipayUrlUtils.appendParam(bank_card_url, "prepay_id", prepay_id), REQUEST_CODE_BINGCARD_AND_PAY);

    }

    /**
     * The listener is installed before the prepay request so the outcome of this attempt reaches
     * it. mPayToken is null unless a card was bound earlier in this session.
     */
    private void startPay(String faceAuth_session_id) {
        DidipayLog.d("startPay: ");
        mMainView.showLoading();

        DidipayQueryManager.getInstance().setQueryListener(new DidipayQueryManager.DidipayQueryListener() {
            @Override
            public void onPrepayError(int errorNo, String errorMsg) {
                // Codes 916 and 917 both offer face auth, but only 917 continues into payment once
                // it succeeds; 607 takes the short-funds path.
                if (errorNo == 916 || errorNo == 917) {
                    String btnText = getContext().getResources().getString(R.string.didipay_face_auth_now);
                    showFaceAuthError(errorMsg, btnText, errorNo == 917);
                } else if (errorNo == 607) {
                    moneyNotEnough();
                } else {
                    showErrorNormal(errorMsg, new DidipayErrorStateView.ClickListener() {
                        @Override
                        public void onCancel() {
                            onClose();
                        }

                        @Override
                        public void onConfirm() {
                            // Code 444 reloads the pay info instead of retrying the same prepay,
                            // which otherwise reuses the same face-auth session id.
                            if (errorNo == 444) {
                                getPayInfo(true, null);
                            } else {
                                startPay(faceAuth_session_id);
                            }
                        }
                    });
                }
            }

            @Override
            public void onQuerySuccess(DidipayBaseResponse response) {
                // The response is cast without a check, so the query manager must deliver a
                // result-info response here.
                DidipayResultInfoResponse resultInfoResponse = (DidipayResultInfoResponse) response;
                if (resultInfoResponse.getResultInfo() == null) {
                    showPayError();
                    return;
                }

                mMainView.showSuccess(resultInfoResponse);
                HashMap<String,Object> map = new HashMap<String, Object>();
                // Polling stats are added only while a query is running. Example: polling began
                // 3200 ms before success, so polling_sus_time is "3200"; the manager is then
                // cleared.
                if (DidipayQueryManager.isQueryRunning()) {
                    map.put("polling_sus_num",""+DidipayQueryManager.getCount());
                    map.put("polling_sus_time",""+(System.currentTimeMillis() - DidipayQueryManager.getStartTime()));
                    DidipayQueryManager.clear();
                }

                OmegaUtils.trackEvent("fin_pay_paysuc_sw",OmegaUtils.getOmegaAttrs(map));
            }


            // End of querying without success; 607 is treated like short funds, any other code
            // shows the query error.
            @Override
            public void onQueryEnd(int i) {
                if (i == 607) {
                    moneyNotEnough();
                } else {
                    showPayError();
                }
            }
        });
        if (mPayInfo.extra_info != null)
            DidipayHttpManager.getInstance().prepay(mPayToken, mPayInfo.extra_info.pay_type_detail, faceAuth_session_id);
    }

    /**
     * Records polling stats like the success path, then arms isAutoCardList so the refreshed pay
     * info opens the card list.
     */
    private void moneyNotEnough() {
        HashMap<String,Object> map = new HashMap<String, Object>();
        if (DidipayQueryManager.isQueryRunning()) {
            map.put("polling_sus_num",""+DidipayQueryManager.getCount());
            map.put("polling_sus_time",""+(System.currentTimeMillis() - DidipayQueryManager.getStartTime()));
            DidipayQueryManager.clear();
        }

        OmegaUtils.trackEvent("fin_pay_lessbalance_sw",OmegaUtils.getOmegaAttrs(map));
        isAutoCardList = true;
        refreshPayInfo(true, null);
    }

    /**
     * Retry restarts result polling instead of sending a new prepay.
     */
    private void showPayError() {
        mMainView.showError(getErrorConfig(mActivity.getResources().getString(R.string.didipay_query_error)), new DidipayErrorStateView.ClickListener() {
            @Override
            public void onCancel() {
                onClose();
            }

            @Override
            public void onConfirm() {
                mMainView.showLoading();
                DidipayQueryManager.getInstance().startQuery();

            }
        });
    }

    /**
     * True when a displayed or selected entry needs no signing. Requires non-null mPayInfo and
     * card list.
     */
    private boolean isPayAvailable() {

        for (DidipayCardInfo info : mPayInfo.bank_card_list) {
            if ((info.isDisplay() || info.isSelected()) && !info.needSign()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same scan as isPayAvailable without the signing condition.
     */
    private boolean isChangeAvailable() {

        for (DidipayCardInfo info : mPayInfo.bank_card_list) {
            if (info.isDisplay() || info.isSelected()) {
                return true;
            }
        }

        return false;
    }

    private boolean isBalanceEmpty() {
        return true;

    }

    /**
     * True when there is no pay info, an empty list, or only an undisplayed balance entry.
     * Otherwise the first visible entry that is usable returns false; with considerSign, entries
     * needing signing do not count, so a list of only such entries stays empty.
     */
    private boolean isPaymentEmpty(boolean considerSign) {

        if (mPayInfo == null) {
            return true;
        } else if (isCardEmpty()) {
            return true;
        } else if (onlyUnableBalance()) {
            return true;
        } else if (!isCardEmpty()) {
            boolean result = true;
            for (DidipayCardInfo info : mPayInfo.bank_card_list) {
                if (info.isInVisible()) {
                    continue;
                } else if (considerSign && info.needSign()){
                    result = true;
                } else {
                    result = false;
                }
                if (!result) {
                    break;
                }
            }
            return result;
        }
        return true;
    }

    /**
     * A balance counts only when its name is non-empty.
     */
    private boolean hasBalance() {
        return mPayInfo != null && mPayInfo.balance_info != null && !TextUtils.isEmpty(mPayInfo.balance_info.balance_name);
    }

    /**
     * True for a list holding just one entry of detail_type "1" that is not displayed.
     */
    private boolean onlyUnableBalance() {
        if (mPayInfo != null && !isCardEmpty() && mPayInfo.bank_card_list.size() == 1) {
            DidipayCardInfo info = mPayInfo.bank_card_list.get(0);
            return ("1".equals(info.detail_type) && !info.isDisplay());
        }
        return false;
    }

    /**
     * Requires mPayInfo to be non-null.
     */
    private boolean isCardEmpty() {
        return (mPayInfo.bank_card_list == null || mPayInfo.bank_card_list.size() == 0);
    }

    private boolean needOpenAccount() {

        if (mPayInfo == null) {
            return false;
        }

        return "2".equals(mPayInfo.user_status) || "3".equals(mPayInfo.user_status);

    }

    private String getBindCardURL() {
        if (mPayInfo == null) {
            return null;
        } else if (mPayInfo.extra_info != null && mPayInfo.extra_info.bindCardInfo != null) {
            return mPayInfo.extra_info.bindCardInfo.bind_card_url;
        } else {
            return null;
        }
    }


    /**
     * Treated as no coupon when the discount or its unique_id is missing, or its display_type is
     * "2".
     */
    private boolean isDiscountEmpty() {

        return mPayInfo == null || mPayInfo.discount == null || TextUtils.isEmpty(mPayInfo.discount.unique_id) || "2".equals(mPayInfo.discount.display_type);
    }

    /**
     * Each case ends by requesting fresh pay info so the view reflects the change.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case REQUEST_CODE_CARDLIST:
                if (resultCode == 0x2002) {//select
                    DidipayCardItem card = (DidipayCardItem) data.getSerializableExtra("key_card_selected");
                    if (card != null) {
                        // A card change drops the coupon from the refreshed selection, since it
                        // may not apply to the new card.
                        notUseCouponForSelectDetail = true;
                        refreshCurSelectedCard(card);
                        refreshPayInfo(true, null);
                    }
                } else if (resultCode == 0x2003) {//add card
                    // The bind-card token goes with the refresh and is kept in mPayToken for the
                    // next prepay.
                    refreshPayInfo(false, getPayToken(data));
                    mPayToken = getPayToken(data);
                }
                break;
            case REQUEST_CODE_PSD:
                if (resultCode == 0x3002) {
                    refreshPayInfo(true, null);
                } else if (resultCode == 0x3003) {
                    // Password result 0x3003 reopens the card list once the refreshed info
                    // arrives.
                    isAutoCardList = true;
                    refreshPayInfo(true, null);
                }
                break;
            case REQUEST_CODE_BINGCARD_AND_PAY:
                // After binding from the H5 page the full pay info is reloaded with the token and
                // no selection detail.
                if (resultCode == 0x20002) {
                    getPayInfo(false, getPayToken(data));
                    mPayToken = getPayToken(data);
                }
                break;
            case REQUEST_CODE_COUPON:
                if (resultCode == 0x3002) {
                    DidipayDiscount discount = (DidipayDiscount) data.getSerializableExtra("key_coupon_selected");
                    if (discount != null) {

                        // Clearing a coupon when none was held is a no-op. Otherwise the pick goes
                        // in later detail lists, "no coupon" as an empty unique_id.
                        if (TextUtils.isEmpty(discount.unique_id) && isDiscountEmpty()) {
                            return;
                        }
                        notUseCouponForSelectDetail = false;
                        mPayInfo.discount = discount;
                        notUseCoupon = discount.unique_id == null;
                        refreshPayInfo(true, null);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads bindCardToken from the JSON in the "extraData" extra; null for missing data, empty
     * extra or bad JSON, and optString yields "" when the key is absent.
     */
    private String getPayToken(Intent data) {

        String token = null;
        if (data != null && !TextUtils.isEmpty(data.getStringExtra("extraData"))) {
            try {
                JSONObject object = new JSONObject(data.getStringExtra("extraData"));
                token = object.optString("bindCardToken");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return token;
    }

    /**
     * The verify HTTP manager is set up with the API token before any request this presenter
     * sends.
     */
    private void initHttp() {
        DDPSDKVerifyPwdPageParams params = new DDPSDKVerifyPwdPageParams();
        params.token = DidipayAPI.getToken();
        DidipayVerifyHttpManager.getInstance().init(getContext(), params);
    }

    /**
     * An empty btnText falls back to the default retry label.
     */
    private DidipayErrorStateView.Config getErrorConfig(String errorMsg, boolean singleBtn, String btnText) {
        DidipayErrorStateView.Config config = new DidipayErrorStateView.Config();
        config.message = errorMsg;
        config.singleButton = singleBtn;
        config.cancelText = getContext().getResources().getString(R.string.didipay_error_cancel);
        String confirmText = getContext().getResources().getString(R.string.didipay_error_retry);
        config.confirmText = TextUtils.isEmpty(btnText) ? confirmText : btnText;

        config.icon = R.drawable.didipay_ic_error;
        return config;
    }


    /**
     * Two-button form with the default cancel and retry labels.
     */
    private DidipayErrorStateView.Config getErrorConfig(String errorMsg) {
        return getErrorConfig(errorMsg, false, "");
    }
}
