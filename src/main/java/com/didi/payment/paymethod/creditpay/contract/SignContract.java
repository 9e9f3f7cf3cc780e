package com.didi.payment.paymethod.creditpay.contract;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.paymethod.server.bean.SignStatus;

/**
 * Credit-pay sign screen: the presenter queries and signs, the view shows loading, the status and
 * the sign result.
 */
public interface SignContract {

    interface CreditPaySignContract {
        void querySignStatus();

        void sign(int channelId, int bindType);
    }

    interface CreditPaySignView {
        void showLoading(String text);

        void dismissLoading();

        void showSignStatus(SignStatus signStatus);

        void onSignResult(int result);

        Context getContext();

        FragmentActivity getActivity();

        void hideLoading();

        void onSignStatusLoaded(SignStatus signStatus);

        Context provideContext();

        FragmentActivity provideActivity();
    }
}
