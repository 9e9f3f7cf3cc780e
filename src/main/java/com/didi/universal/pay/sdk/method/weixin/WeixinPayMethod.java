/*
 * Runs a WeChat app payment from weixinParams. isAvailable checks that those params exist,
 * isSupported registers their appId with the WXPayApi helper and checks pay support, and pay sends
 * the params as a key-value map through the helper's pay call. wxCallback, installed at the start
 * of pay, turns the result into mCallBack calls and notifyResult events, and the channel id is the
 * one passed to the constructor.
 */
package com.didi.universal.pay.sdk.method.weixin;

import android.content.Context;

import com.didi.payment.thirdpay.api.PayChannelFactory;
import com.didi.payment.thirdpay.api.WXPayApi;
import com.didi.payment.thirdpay.api.WXResultListener;
import com.didi.payment.thirdpay.channel.wx.WxPayResult;
import com.didi.universal.pay.sdk.method.internal.PayMethod;
import com.didi.universal.pay.sdk.method.model.PrepayInfo;
import com.didi.universal.pay.sdk.method.model.WeixinPayModel;
import com.didi.universal.pay.sdk.model.ThirdPayResult;
import com.didi.universal.pay.sdk.util.LogUtil;

import java.util.HashMap;

/**
 * 微信支付
 */
public class WeixinPayMethod<T extends PrepayInfo> extends PayMethod {
	private WXPayApi mPayHelper;
    private int mChannelType;

	public WeixinPayMethod(Context context, int channelType) {
		super(context);

		mPayHelper = PayChannelFactory.createWXPayApi(context);
        mChannelType = channelType;
	}

	@Override
	public <T> boolean isAvailable(T t) {
		PrepayInfo prepayInfo = (PrepayInfo) t;
		// A null argument yields false; an argument that is not a PrepayInfo throws
		// ClassCastException.
		return prepayInfo != null && prepayInfo.weixinParams != null;
	}

	@Override
	public <T> boolean isSupported(T t) {
		LogUtil.fi("WXPayMethod", "checkPaySupport");
		PrepayInfo prepayInfo = (PrepayInfo) t;
		try {
			// The app id registered here comes from weixinParams, the same model pay() later reads.
			// Any exception is printed and rethrown.
			mAppId = prepayInfo.weixinParams.appId;
			mPayHelper.registerApp(mAppId);
			LogUtil.fi("WXPayMethod", "mPayHelper.isSupportPay() = " + mPayHelper.isSupportPay());
			boolean isSupport = mPayHelper.isSupportPay();

			// Only the unsupported case is notified; a supported result goes back with no
			// notification.
			if (!isSupport) {
				notifyResult(ThirdPayResult.NOT_SUPPORT);
			}

			return isSupport;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	@Override
	public void pay(PrepayInfo prepayInfo) {
		// Installed before paying so the helper delivers the outcome to wxCallback.
		registerCallback();
		WeixinPayModel model = prepayInfo.weixinParams;

		LogUtil.fi("WXPayMethod", "dopay by WX");
		mPayHelper.pay(buildParams(model));
	}

	private HashMap<String, Object> buildParams(WeixinPayModel model) {
		// Keys are the names the helper receives, and values go in as the model holds them, so a
		// null model field becomes a null map value; businessType is always the string "1".
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("appid", model.appId);
		map.put("partnerid", model.partnerId);
		map.put("prepayid", model.prepayId);
		map.put("noncestr", model.nonceStr);
		map.put("timestamp", model.timestamp);
		map.put("package", model.packageName);
		map.put("sign", model.sign);
		map.put("businessType", "1");
		return map;
	}

    @Override
    public int getChannelId() {
        return mChannelType;
    }

	private WXResultListener wxCallback = new WXResultListener() {

		@Override
		public void onWXPayResult(WxPayResult result) {
			// errCode 0 is success; -2 maps to PAY_CANCEL with code 1, and any other value maps to
			// PAY_FAIL with code 5.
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
					// Unlike the wxscore flow, errStr is passed on as is, even when it is empty or
					// null.
					mCallBack.onFailed(code, result.errStr);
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
