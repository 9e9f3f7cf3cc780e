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

    public static Object changeGuarantyInfo(int p0) { return null; }
    public static Object changePayInfo(int p0) { return null; }
    void doGetGuarantyInfo();
    void doGetPayInfo();
    void doOmegaEvent(java.lang.String p0);
    public static void doOmegaEvent(java.lang.String p0, java.util.Map<java.lang.String,java.lang.Object> p1) {}
    public static void doPoll(com.didi.universal.pay.onecar.view.interfaces.Action p0) {}
    void doQuit(boolean p0);
    public static Object getChannelMode() { return null; }
    void onActivityResult(int p0, int p1, android.content.Intent p2);
    Object preGuaranty();
    public static void setCouponID(java.lang.String p0) {}
    public static void setEnterprisePayType(int p0) {}
    public static void setMonthlyCardIDandDeduction(java.lang.String p0, int p1) {}
    public static void setPayMethod(int p0, java.lang.String p1) {}
    public static final String Action = null;
    void addCallBack(BizResultListener p0);
    public static Object getBillDetail(BillDetailCallback p0) { return null; }
}
