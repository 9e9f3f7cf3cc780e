package com.didi.payment.auth.feature.verify.presenter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.didi.payment.auth.api.verify.VerifyApiImpl;
import com.didi.payment.auth.api.verify.bean.BindUrlBean;
import com.didi.payment.auth.api.verify.bean.IdentityBean;
import com.didi.payment.auth.api.verify.bean.VerifyBean;
import com.didi.payment.auth.feature.verify.contract.VerifyContract;
import com.didi.payment.auth.open.api.VerifyApi;
import com.didi.payment.auth.open.feature.callback.PayCallback;
import com.didi.payment.auth.open.feature.param.VerifyParam;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * Verify dialog presenter: loads the channels, opens the chosen channel's bind page, and checks
 * the channel's answer (open id or auth code) with the server before reporting to the caller.
 */
public class VerifyPresenter implements VerifyContract.Presenter {

    private final VerifyContract.View view;
    private VerifyApi api;
    private VerifyParam param;
    private PayCallback callback;
    private boolean autoVerified;

    public VerifyPresenter(VerifyContract.View view) {
        this.view = view;
    }

    @Override
    public void init(VerifyParam param, PayCallback callback) {
        this.param = param;
        this.callback = callback;
        Fragment fragment = view.asFragment();
        api = new VerifyApiImpl(fragment.getContext().getApplicationContext());
    }

    @Override
    public void loadVerifyInfo(int productLine, boolean isSupportCash) {
        view.showLoading("");
        api.fetchChannelList(null, productLine, isSupportCash, 0, new RpcService.Callback<VerifyBean>() {
            @Override
            public void onSuccess(VerifyBean bean) {
                view.hideLoading();
                if (bean == null || bean.payMethods == null || bean.payMethods.isEmpty()) {
                    view.showNetworkError();
                    return;
                }
                view.showVerifyInfo(bean);
                view.showContent();
            }

            @Override
            public void onFailure(IOException e) {
                view.hideLoading();
                view.showNetworkError();
            }
        });
    }

    @Override
    public void verify(final int channelId) {
        view.showLoading("");
        api.bindChannel(channelId, new RpcService.Callback<BindUrlBean>() {
            @Override
            public void onSuccess(BindUrlBean bean) {
                view.hideLoading();
                if (bean == null || bean.errno != 0 || TextUtils.isEmpty(bean.url)) {
                    view.showNetworkFailure();
                    return;
                }
                // The channel's page (its app) answers through the external-intent broadcast.
                Fragment fragment = view.asFragment();
                try {
                    fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.url)));
                } catch (Exception e) {
                    report(channelId, false, -3, null);
                }
            }

            @Override
            public void onFailure(IOException e) {
                view.hideLoading();
                view.showNetworkFailure();
            }
        });
    }

    @Override
    public void autoVerify(final int channelId) {
        autoVerified = true;
        api.verifyIdentityByProduct(channelId, productLine(), new RpcService.Callback<IdentityBean>() {
            @Override
            public void onSuccess(IdentityBean bean) {
                if (bean != null && bean.errno == 0) {
                    report(channelId, true, 0, "");
                }
            }

            @Override
            public void onFailure(IOException e) {
            }
        });
    }

    @Override
    public boolean isAutoVerified() {
        return autoVerified;
    }

    @Override
    public void onAuthResult(final int channelId, int resultType, final String result) {
        if (resultType < 0 || TextUtils.isEmpty(result)) {
            report(channelId, false, -1, null);
            return;
        }
        view.showLoading("");
        api.verifyIdentity(channelId, productLine(), resultType, result, new RpcService.Callback<IdentityBean>() {
            @Override
            public void onSuccess(IdentityBean bean) {
                view.hideLoading();
                if (bean != null && bean.errno == 0) {
                    report(channelId, true, 0, result);
                } else {
                    report(channelId, false, bean == null ? -4 : bean.errno, null);
                }
            }

            @Override
            public void onFailure(IOException e) {
                view.hideLoading();
                view.showNetworkFailure();
            }
        });
    }

    private int productLine() {
        return param == null ? -1 : param.productLine;
    }

    private void report(int channelId, boolean success, int errno, String authCode) {
        if (callback != null) {
            if (success) {
                callback.onSuccess(channelId, authCode);
            } else {
                callback.onFailure(channelId, errno);
            }
        }
        view.dismissDialog();
    }
}
