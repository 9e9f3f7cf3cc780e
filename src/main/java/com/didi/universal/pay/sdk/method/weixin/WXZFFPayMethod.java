/*
 * Runs a WeChat payment flow from wxscore_params. isAvailable checks that those params exist,
 * isSupported registers their appid with the WXPayApi helper and asks whether pay is supported,
 * and pay joins the params into a URL-encoded query string and hands it to the helper's sign call
 * along with the miniprogram business type. The result arrives in wxCallback, which pay installs
 * first, and is mapped to mCallBack and notifyResult. The channel id is whatever the constructor
 * was given, and the support check sets mAppId.
 */
package com.didi.universal.pay.sdk.method.weixin;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.thirdpay.api.PayChannelFactory;
import com.didi.payment.thirdpay.api.WXPayApi;
import com.didi.payment.thirdpay.api.WXResultListener;
import com.didi.payment.thirdpay.channel.wx.WxPayResult;
import com.didi.universal.pay.sdk.R;
import com.didi.universal.pay.sdk.method.internal.PayMethod;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;
import com.didi.universal.pay.sdk.method.model.WxscoreParams;
import com.didi.universal.pay.sdk.model.ThirdPayResult;
import com.didi.universal.pay.sdk.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WXZFFPayMethod<T extends PrepayInfo> extends PayMethod {
    private WXPayApi mPayHelper;
    /**
     * Set once in the constructor and returned unchanged by getChannelId.
     */
    private int mChannelType;

    public WXZFFPayMethod(Context context, int channelType) {
        super(context);

        mPayHelper = PayChannelFactory.createWXPayApi(context);
        mChannelType = channelType;
    }

    @Override
    public <T> boolean isAvailable(T t) {
        PrepayInfo prepayInfo = (PrepayInfo) t;
        return prepayInfo != null && prepayInfo.wxscore_params != null;
    }

    @Override
    public <T> boolean isSupported(T t) {
        LogUtil.fi("WXPayMethod", "checkPaySupport");
        PrepayInfo prepayInfo = (PrepayInfo) t;
        try {
            mAppId = prepayInfo.wxscore_params.appid;
            mPayHelper.registerApp(mAppId);
            LogUtil.fi("WXPayMethod", "mPayHelper.isSupportPay() = " + mPayHelper.isSupportPay());
            boolean isSupport = mPayHelper.isSupportPay();

            // Only the unsupported case is notified; a supported result is returned with no
            // notification.
            if (!isSupport) {
                notifyResult(ThirdPayResult.NOT_SUPPORT);
            }

            return isSupport;
        } catch (Exception e) {
            e.printStackTrace();
            // The exception is printed and rethrown, so the caller still sees it; a null
            // wxscore_params reaches here as a NullPointerException.
            throw e;
        }
    }

    @Override
    public void pay(PrepayInfo prepayInfo) {
        registerCallback();
        WxscoreParams model = prepayInfo.wxscore_params;

        // Fields are joined in a fixed order; mch_id "m1" and package "p" start the string as
        // mch_id=m1&package=p. Through urlEncode a null or empty field becomes an empty value, not
        // the text null.
        String payInfo = "";
        payInfo += "mch_id=" + urlEncode(model.mch_id);
        payInfo += "&package=" + urlEncode(model.mMackage);
        payInfo += "&timestamp=" + urlEncode(model.timestamp);
        payInfo += "&nonce_str=" + urlEncode(model.nonce_str);
        payInfo += "&sign_type=" + urlEncode(model.sign_type);
        payInfo += "&sign=" + urlEncode(model.sign);

        // The business type goes to sign as a separate argument, not inside the query string.
        mPayHelper.sign(model.miniprogram_businesstype, payInfo);
    }

    private String urlEncode(String str){
        // Empty or null input yields an empty string, so a missing field still leaves its key= in
        // the query.
        if (TextUtils.isEmpty(str)){
            return "";
        }
        try {
            // The text is rebuilt from its default-charset bytes as UTF-8 and then
            // percent-encoded, so a space becomes + and = becomes %3D.
            return URLEncoder.encode(new String(str.getBytes(), "UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // If the encoding is refused, the raw text is used unencoded.
            return str;
        }
    }

    @Override
    public int getChannelId() {
        return mChannelType;
    }

    private WXResultListener wxCallback = new WXResultListener() {
        @Override
        public void onWXPayResult(WxPayResult result) {
            // errCode 0 is success; -2 maps to PAY_CANCEL with code 1, and every other value maps
            // to PAY_FAIL with code 5.
            if (result.errCode == 0) {
                if (mCallBack != null) {
                    mCallBack.onSuccess();
                    LogUtil.fi("WXPayMethod", "onComplete()");
                }
                notifyResult(ThirdPayResult.PAY_SUCCESS);
            } else {
                // An error result sends notifyResult whether or not a callback is set, like
                // success.
                int code;
                if (result.errCode == -2) {
                    code = 1;
                    notifyResult(ThirdPayResult.PAY_CANCEL);
                } else {
                    code = 5;
                    notifyResult(ThirdPayResult.PAY_FAIL);
                }
                if (mCallBack != null) {
                    // When the helper sends no message, a string resource is used instead, so
                    // onFailed always gets some text.
                    if (TextUtils.isEmpty(result.errStr)) {
                        mCallBack.onFailed(code, mContext.getResources()
                                .getString(R.string.universal_guaranty_err_loop_timeout));
                    } else {
                        mCallBack.onFailed(code, result.errStr);
                    }
                    LogUtil.fi("WXPayMethod",
                            "onError code:  " + result.errCode + ", errStr: " + result.errStr);
                }
            }
        }
    };

    private void registerCallback() {
        mPayHelper.setResultListener(wxCallback);
    }
}
