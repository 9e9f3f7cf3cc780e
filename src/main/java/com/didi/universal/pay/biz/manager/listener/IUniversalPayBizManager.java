package com.didi.universal.pay.biz.manager.listener;

import android.content.Intent;

import com.didi.universal.pay.biz.model.PayStatusModel;
import com.didi.universal.pay.biz.model.PollState;
import com.didi.universal.pay.biz.model.UniversalViewModel;
import com.didi.universal.pay.biz.ui.IUniversalPayView;
import com.didi.universal.pay.sdk.method.model.BillDetail;
import com.didi.universal.pay.sdk.net.model.Error;

import java.util.Map;

/**
 * The cashier's business side: it talks to the cashier server and the pay channels, and tells its
 * listeners what the pay managers should show.
 */
public interface IUniversalPayBizManager {

    /** The server request an error or status belongs to. */
    enum Action {
        GET_PAY_INFO,
        PAY,
        PREPAY,
        CLOSED,
        GET_GUARANTY_INFO,
        PRE_GUARANTY,
        POLL_GUARANTY
    }

    interface BillDetailCallback {
        void onSuccess(BillDetail billDetail);

        void onFailure();
    }

    /** Results of the business side; each pay manager overrides the ones its page shows. */
    interface BizResultListener {
        default void onViewModel(UniversalViewModel model) {
        }

        default void onViewModelChanged(UniversalViewModel viewModel) {
        }

        default void onHandleIntent(Intent intent, int code) {
        }

        default void onStartActivity(Intent intent, int requestCode) {
        }

        default void onStartActivityForResult(Intent intent, int requestCode) {
        }

        default void onThirdPayComplete(int payId) {
        }

        default void onPaySuccess() {
        }

        default void onSuccess() {
        }

        default void onPollCode(int state) {
        }

        default void onError(Action action, Error error) {
        }

        default void onPayStatus(Action action, PayStatusModel model) {
        }

        default void onPayStatusChanged(Action action, PayStatusModel statusModel) {
        }
    }

    void addCallBack(BizResultListener listener);

    void doGetPayInfo();

    void doGetGuarantyInfo();

    void doPay(IUniversalPayView.Action action);

    void doPoll(IUniversalPayView.Action action);

    void doPoll(IUniversalPayView.Action action, PollState state);

    void preGuaranty();

    void changePayInfo(int type);

    void changeGuarantyInfo(int payType);

    void setPayMethod(int channelId, String cardIndex);

    void setCouponID(String couponId);

    void setEnterprisePayType(int type);

    void setMonthlyCardIDandDeduction(String deductionId, int selectType);

    int getChannelMode();

    void getBillDetail(BillDetailCallback callback);

    void doOmegaEvent(String event);

    void doOmegaEvent(String event, Map<String, Object> params);

    void doQuit(boolean success);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
