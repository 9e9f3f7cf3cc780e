/*
 * Shares to Alipay through the ShareAlipay SDK wrapper. share first initialises the wrapper with
 * appId. It then stops, with an error callback and an error toast, when Alipay is not installed or
 * does not support session sharing. Otherwise it hands the listener to the wrapper and sends
 * parameters built by ShareParamBuilder.
 */
package com.didi.onekeyshare.handler;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.onekeyshare.R;
import cn.sharesdk.onekeyshare.ShareAlipay;

import com.didi.onekeyshare.callback.ShareCallbacks.ShareCallback;
import com.didi.onekeyshare.util.ShareParamBuilder;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.sdk.util.ToastHelper;

public class AlipayShareHandler implements ShareHandler {
    private static final String TAG = AlipayShareHandler.class.getSimpleName();

    /**
     * Set once by the constructor and passed to ShareAlipay.init on every share call.
     */
    protected String appId;

    public AlipayShareHandler(String appId) {
        this.appId = appId;
    }

    @Override
    public void share(Context context, OneKeyShareInfo shareInfo, ShareCallback listener) {
        if (context == null || shareInfo == null) {
            Log.e(TAG, "context or shareInfo maybe is null");
            return;
        }

        ShareAlipay.getInstance().init(context, appId);

        if (!ShareAlipay.isAlipayInstalled()) {
            if (listener != null) {
                listener.onError(shareInfo.platform);
            }
            ToastHelper.showError(context, R.string.tip_alipay_not_install);
            return;
        }

        if (!ShareAlipay.isSupportSession()) {
            if (listener != null) {
                listener.onError(shareInfo.platform);
            }
            ToastHelper.showError(context, R.string.tip_alipay_low_version);
            return;
        }

        // The listener goes to the wrapper singleton only after both checks pass, right before the
        // share call.
        ShareAlipay.getInstance().setListener(listener);

        // The boolean picks the target: false for the friend platform and true for the circle
        // platform. Any other platform shares nothing.
        if (shareInfo.platform == SharePlatform.ALIPAY_FRIEND_PLAFORM) {
            ShareAlipay.shareToAlipay(ShareParamBuilder.build(shareInfo), false);
        } else if (shareInfo.platform == SharePlatform.ALIPAY_CIRCLE_PLAFORM) {
            ShareAlipay.shareToAlipay(ShareParamBuilder.build(shareInfo), true);
        }
    }
}
