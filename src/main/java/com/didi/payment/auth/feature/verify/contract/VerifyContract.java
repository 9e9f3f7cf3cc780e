package com.didi.payment.auth.feature.verify.contract;

public interface VerifyContract {
    public static class Presenter {
    }

    public static class View {
    public void showLoading(java.lang.String message) {}
    public void hideLoading() {}
    public void showVerifyInfo(com.didi.payment.auth.api.verify.bean.VerifyBean bean) {}
    public void showNetworkError() {}
    public void showContent() {}
    public void showNetworkFailure() {}
    public void dismissDialog() {}
    public androidx.fragment.app.Fragment asFragment() { return null; }
    }

}
