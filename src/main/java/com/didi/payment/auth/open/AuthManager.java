package com.didi.payment.auth.open;

import android.app.Activity;
import android.text.TextUtils;

import com.didi.payment.auth.feature.verify.VerifyFeatureImpl;
import com.didi.payment.auth.open.feature.VerifyFeature;
import com.didi.payment.auth.open.feature.callback.OpenIdCallback;
import com.didi.payment.auth.open.feature.callback.VerifyCallback;
import com.didi.payment.auth.open.feature.param.VerifyParam;
import com.didi.payment.thirdpay.api.PayChannelFactory;
import com.didi.payment.thirdpay.api.WXPayApi;
import com.didi.payment.thirdpay.api.WXResultListener;
import com.didi.payment.thirdpay.channel.wx.WxPayResult;

/**
 * Entry of the pay verification: the verify dialog, and the WeChat open id of the user.
 */
public class AuthManager {

    private static final AuthManager INSTANCE = new AuthManager();

    private final VerifyFeature verifyFeature = new VerifyFeatureImpl();

    public static AuthManager getInstance() {
        return INSTANCE;
    }

    public void showVerifyDialog(Activity activity, VerifyParam param, VerifyCallback callback) {
        verifyFeature.showVerify(activity, param, callback);
    }

    /**
     * The open id comes back from the WeChat auth mini program the app names (its answer carries
     * the "DiDiPayAuth" source and the openId); without WeChat it fails.
     */
    public void getOpenId(Activity activity, String app, int unifiedProductId, final OpenIdCallback callback) {
        WXPayApi wxPayApi = PayChannelFactory.createWXPayApi(activity);
        if (!wxPayApi.isInstalled() || !wxPayApi.isSupportMiniProgram()) {
            callback.onFailure("wechat not installed");
            return;
        }
        wxPayApi.setResultListener(new WXResultListener() {
            @Override
            public void onWXPayResult(WxPayResult result) {
                if (result.errCode == 0 && !TextUtils.isEmpty(result.sign)) {
                    callback.onSuccess(result.sign);
                } else {
                    callback.onFailure(result.errStr);
                }
            }
        });
        wxPayApi.openMiniProgram(app);
    }
}
