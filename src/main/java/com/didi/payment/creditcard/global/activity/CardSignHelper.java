/*
 * Fetches card-binding settings from the server, then opens the add-card screen from a fragment.
 * bindCard sets a static busy flag, optionally shows the shared loading view, and requests a
 * BindCardInfo through CreditCardApi. On success the validator name, notice text and two OCR flags
 * are copied into the caller's SignCardParam; on failure the param is passed on unchanged. Both
 * callbacks clear the flag, hide the loading view and launch GlobalCreditCardAddActivity.
 */
package com.didi.payment.creditcard.global.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.payment.base.loading.LoadingManager;
import com.didi.payment.creditcard.global.model.CreditCardApi;
import com.didi.payment.creditcard.global.model.SignCardParam;
import com.didi.payment.creditcard.global.model.bean.BindCardInfo;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class CardSignHelper {

    /**
     * Shared by every caller. It is true from the moment a request is sent until its success or
     * failure callback runs.
     */
    private static boolean binding;

    public static void bindCard(final Fragment fragment, final int source, final SignCardParam signParam, boolean showLoadingView) {
        if (fragment == null || signParam == null) {
            return;
        }
        // A repeat call while a request is pending returns here, so no second request and no
        // second launch happen.
        if (binding) {
            return;
        }
        binding = true;
        final FragmentActivity activity = fragment.getActivity();
        if (showLoadingView) {
            showLoading();
        }
        CreditCardApi creditCardApi = new CreditCardApi(activity);
        creditCardApi.bindCard(new RpcService.Callback<BindCardInfo>() {
            @Override
            public void onSuccess(BindCardInfo bindCardInfo) {
                handleBindResult(bindCardInfo);
            }

            public void handleBindResult(BindCardInfo result) {
                binding = false;
                hideLoading();
                if (result!=null && signParam!=null) {
                    signParam.apolloName = result.validator_name;
                    signParam.noticeMsg = result.notice_msg;
                    // Only the int value 1 enables each OCR option; 0 or any other value leaves it
                    // disabled.
                    signParam.isSupportOcr = result.ocr_flag == 1;
                    signParam.isSupportOcrVerify = result.ocr_verify_flag == 1;
                }
                GlobalCreditCardAddActivity.launchFromFragment(fragment, source, signParam);
            }

            @Override
            public void onFailure(IOException e) {
                binding = false;
                hideLoading();
                GlobalCreditCardAddActivity.launchFromFragment(fragment, source, signParam);
            }
        });
    }

    private static void showLoading() {
        if (LoadingManager.getInstance() != null) {
            LoadingManager.getInstance().showLoading();
        }
    }

    private static void hideLoading() {
        if (LoadingManager.getInstance() != null) {
            LoadingManager.getInstance().hideLoading();
        }
    }

}
