package com.didi.payment.auth.feature.verify.contract;

import androidx.fragment.app.Fragment;

import com.didi.payment.auth.api.verify.bean.VerifyBean;
import com.didi.payment.auth.open.feature.callback.PayCallback;
import com.didi.payment.auth.open.feature.param.VerifyParam;

public interface VerifyContract {

    interface Presenter {
        void init(VerifyParam param, PayCallback callback);

        void loadVerifyInfo(int productLine, boolean isSupportCash);

        void verify(int channelId);

        void autoVerify(int channelId);

        boolean isAutoVerified();

        void onAuthResult(int channelId, int resultType, String result);
    }

    interface View {
        void showLoading(String message);

        void hideLoading();

        void showVerifyInfo(VerifyBean bean);

        void showNetworkError();

        void showContent();

        void showNetworkFailure();

        void dismissDialog();

        Fragment asFragment();
    }
}
