package com.didi.universal.pay.biz.manager.listener;

public interface IUniversalPayBizManager {
    public static class Action {
    }

    public interface BillDetailCallback {
    void onFailure();
    }

    public interface BizResultListener {
    void onViewModel(com.didi.universal.pay.biz.model.UniversalViewModel model);
    void onHandleIntent(android.content.Intent intent, int code);
    void onThirdPayComplete(int payId);
    void onPaySuccess();
    void onError(com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager.Action action, com.didi.universal.pay.sdk.net.model.Error error);
    void onPayStatus(com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager.Action action, com.didi.universal.pay.biz.model.PayStatusModel model);
    void onStartActivityForResult(android.content.Intent intent, int requestCode);
    void onPollCode(int state);
    void onSuccess();
    void onStartActivity(android.content.Intent intent, int requestCode);
    void onViewModelChanged(com.didi.universal.pay.biz.model.UniversalViewModel viewModel);
    void onPayStatusChanged(com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager.Action action, com.didi.universal.pay.biz.model.PayStatusModel statusModel);
    }

    Object changeGuarantyInfo(int p0);
    Object changePayInfo(int p0);
    void doGetGuarantyInfo();
    void doGetPayInfo();
    void doOmegaEvent(java.lang.String p0);
    void doOmegaEvent(java.lang.String p0, java.util.Map<java.lang.String,java.lang.Object> p1);
    void doPoll(com.didi.universal.pay.onecar.view.interfaces.Action p0);
    void doQuit(boolean p0);
    Object getChannelMode();
    void onActivityResult(int p0, int p1, android.content.Intent p2);
    Object preGuaranty();
    void setCouponID(java.lang.String p0);
    void setEnterprisePayType(int p0);
    void setMonthlyCardIDandDeduction(java.lang.String p0, int p1);
    void setPayMethod(int p0, java.lang.String p1);
    public static final String Action = null;
    void addCallBack(BizResultListener p0);
    Object getBillDetail(BillDetailCallback p0);
}
