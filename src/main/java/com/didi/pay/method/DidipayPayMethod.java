/*
 * Bridges the generic pay actions to the Didipay SDKs: doPay goes to DidipayTask, bindCard and
 * open to DidipayPageSDK, verify to DidipayPwdSDK and upgrade to DidipayFaceSDK. Each action
 * copies fields from the request map through MapWrapper into an SDK params object, adds tracking
 * entries from buildExtInfo, and maps the SDK outcome to a result code. UTM info is read once in
 * the constructor and is shared by every doPay on the instance. doPay results are posted through
 * notifyResult, while the other actions call the callback directly from inside the SDK callback.
 */
package com.didi.pay.method;

import android.content.Context;

import com.didi.didipay.DidipayFaceSDK;
import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.DidipayPwdSDK;
import com.didi.didipay.pay.DidipayTask;
import com.didi.didipay.pay.DidipayUtmInfo;
import com.didi.didipay.pay.model.DDPSDKAgreementParams;
import com.didi.didipay.pay.model.pay.BizType;
import com.didi.didipay.pay.model.pay.DDPSDKBindCardParams;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKFaceParams;
import com.didi.didipay.pay.model.pay.DDPSDKPageParams;
import com.didi.didipay.pay.model.pay.DDPSDKPasswordParams;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.didipay.pay.util.DidipayTransUtil;
import com.didi.payment.base.utils.MapWrapper;
import com.didi.payment.base.log.PayLogger;
import com.didi.payment.base.utils.PaymentUtils;
import com.didi.pay.util.MainThreadUtil;
import com.didichuxing.security.safecollector.SafeCollector;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DidipayPayMethod extends PayMethod2{

    // 支付 UTM 信息
    private DidipayUtmInfo utmInfo;

    /**
     * utmInfo stays null unless params contained didipayUtmSource; doPay passes it to setUtmInfo
     * either way.
     */
    public DidipayPayMethod(int payType, Context context, Map<String, Object> params) {
        super(payType, context);

        // didipayUtmSource gates the whole block: without it, medium, campaign and channel id are
        // ignored even when present. Any of the four that is missing goes to the builder as null.
        if (null != params && params.containsKey("didipayUtmSource")) {
            MapWrapper helper = new MapWrapper(params);
            utmInfo = new DidipayUtmInfo.Builder().sourceApp(helper.getString("didipayUtmSource", null))
                    .sourceScene(helper.getString("didipayUtmMedium", null))
                    .sourceChannel(helper.getString("didipayUtmCampaign", null))
                    .sourceChannelId(helper.getString("didipayChannelId", null))
                    .build();
        }
        if (null == utmInfo) {
            PayLogger.warn("HummerPay", "PayMethod", "DDPayMethod created, utmInfo not assigned.");
        } else {
            PayLogger.info("HummerPay", "PayMethod", "DDPayMethod created, utmInfo: " + utmInfo);
        }
    }

    @Override
    protected void doPay(Map<String, Object> data, final PayResultCallback callback) {

        if (null != data) {
            final MapWrapper helper = new MapWrapper(data);
            DDPSDKPayParams params = new DDPSDKPayParams();
            // Request keys differ from the SDK field names (prepayid, nonceStr, timeStamp), so
            // renaming either side breaks the mapping; missing keys become empty strings.
            params.merchant_id = helper.getString("merchant_id", "");
            params.prepay_id = helper.getString("prepayid", "");
            params.noncestr = helper.getString("nonceStr", "");
            params.out_trade_no = helper.getString("out_trade_no", "");
            params.sign = helper.getString("sign", "");
            params.sign_type = helper.getString("sign_type", "");
            params.timestamp = helper.getString("timeStamp", "");
            // device_no always comes from SafeCollector, never from the request.
            params.device_no = SafeCollector.getDeviceId(context);
            params.setUtmInfo(utmInfo);
            params.extInfo = buildExtInfo(helper);
            // SDK outcomes map to 0 for success, 1 for failure and 2 for cancel, each posted
            // through notifyResult.
            DidipayTask.getInstance().pay(context, params, new DidipayTask.CallBack() {
                @Override
                public void onSuccess() {
                    notifyResult(0, callback);
                }

                @Override
                public void onFailed() {
                    notifyResult(1, callback);
                }

                @Override
                public void onCancel() {
                    notifyResult(2, callback);
                }
            });
        } else {
            // Null data reports failure without calling the SDK.
            notifyResult(1, callback);
        }
    }

    @Override
    protected void bindCard(Map<String, Object> data, final PayResultCallback callback) {
        PayLogger.info("HummerPay", "PayMethod", "bindCard");

        // 底层的sdk参数对象
        DDPSDKBindCardParams params = new DDPSDKBindCardParams();
        MapWrapper helper = new MapWrapper(data);
        // A token in the request wins; otherwise the value that PaymentUtils holds under "token"
        // is used.
        if (helper.has("token")) {
            params.token = helper.getString("token", "");
        } else {
            params.token = PaymentUtils.getString(context, "token");
        }

        // Optional agreement fields are set only when the key exists, so the SDK object keeps its
        // own defaults otherwise; agreementSelected passes -1 to MapWrapper as its fallback.
        if (helper.has("needAgreement")) {
            params.needAgreement = helper.getString("needAgreement", "");
        }

        if (helper.has("agreementSelected")) {
            params.agreementSelected = helper.getInt("agreementSelected", -1);
        }
        params.extInfo = buildExtInfo(helper);

        DidipayPageSDK.bindCardWithParams(context, params, new DidipayPageSDK.CompletionCallBack() {

            @Override
            public void onComplete(DDPSDKCode code, String message, Map callbackData) {
                // Only DDPSDKCodeSuccess counts as success, and every other code reports 1; the
                // SDK's callback data is forwarded but its message is not.
                if (code == DDPSDKCode.DDPSDKCodeSuccess) {
                    callback.onResult(0, null, callbackData);
                } else {
                    callback.onResult(1, null, callbackData);
                }
            }
        });
    }


    @Override
    protected void verify(Map<String, Object> data, final PayResultCallback callback) {
        PayLogger.info("HummerPay", "PayMethod", "bindCard");
        // 底层的sdk参数对象
        DDPSDKPasswordParams params = new DDPSDKPasswordParams();
        MapWrapper helper = new MapWrapper(data);
        if (helper.has("token")) {
            params.token = helper.getString("token", "");
        } else {
            params.token = PaymentUtils.getString(context, "token");
        }

        params.bizType = BizType.VERIFY;
        params.pwdPageStyle = 2;

        // agreementParams is attached even when none of the three keys are present, so the SDK
        // always receives an object.
        DDPSDKAgreementParams agreementParams = new DDPSDKAgreementParams();
        if (helper.has("needAgreement")) {
            agreementParams.needOpenAgreement = helper.getString("needAgreement", "");
        }

        if (helper.has("agreementSelected")) {
            agreementParams.agreementSelected = helper.getInt("agreementSelected", -1);
        }

        if (helper.has("agreementUrl")) {
            agreementParams.agreementInfoUrl = helper.getString("agreementUrl", "");
        }
        params.agreementParams = agreementParams;
        params.extInfo = buildExtInfo(helper);

        DidipayPwdSDK.openPwdComponent(context, params, new DidipayPwdSDK.CallBack() {
            @Override
            public void onComplete(DDPSDKCode ddpsdkCode, String s, Map map) {
                if (ddpsdkCode == DDPSDKCode.DDPSDKCodeSuccess) {
                    callback.onResult(0, null, map);
                } else {
                    callback.onResult(1, null, map);
                }
            }
        });
    }

    /**
     * 打开支付 SDK 页面
     */
    @Override
    protected void open(Map<String, Object> data, final PayResultCallback callback) {
        PayLogger.info("HummerPay", "PayMethod", "open");

        Gson gson = new Gson();
        DDPSDKPageParams pageParams = null;
        // Writes scene 10 into the caller's own map, so data must be a mutable, non-null map and
        // the caller will see the added key.
        data.put("scene", 10);
        try {
            // The map is converted through Gson to JSON and then to a JSONObject so that
            // DidipayTransUtil can parse it into DDPSDKPageParams.
            JSONObject object = new JSONObject(gson.toJson(data));
            pageParams = DidipayTransUtil.getPageParams(object);
            pageParams.extInfo = buildExtInfo(new MapWrapper(data));
            if (pageParams.extInfo == null){
                pageParams.extInfo = new HashMap<>();
            }
            // This is set after buildExtInfo, so it overrides any source_from the request
            // supplied.
            pageParams.extInfo.put("source_from", "NEW_UNIPAY");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DidipayPageSDK.openPageWithParams(context, pageParams, new DidipayPageSDK.CompletionCallBack() {
            @Override
            public void onComplete(DDPSDKCode ddpsdkCode, String s, Map map) {
                if (ddpsdkCode == DDPSDKCode.DDPSDKCodeSuccess) {
                    callback.onResult(0, null, map);
                } else {
                    callback.onResult(1, null, map);
                }
            }
        });
    }

    /**
     * 实名认证升级
     */
    @Override
    protected void upgrade(Map<String, Object> data, final PayResultCallback callback) {
        PayLogger.info("HummerPay", "PayMethod", "upgrade");
        DDPSDKFaceParams params = new DDPSDKFaceParams();
        MapWrapper helper = new MapWrapper(data);
        if (helper.has("appSource")) {
            params.appSource = helper.getString("appSource", "");
        }

        if (helper.has("usageScene")) {
            params.usageScene = helper.getString("usageScene", "");
        }

        if (helper.has("clientSource")) {
            params.clientSource = helper.getString("clientSource", "");
        }
        DidipayFaceSDK.startFaceAuth(context, params, new DidipayFaceSDK.IFaceCallback() {
            @Override
            public void onSuccess() {
                callback.onResult(0, null, null);
            }

            @Override
            public void onFail(int i, String s) {
                // On failure the SDK message is forwarded as msg, but its numeric code is dropped.
                callback.onResult(1, s, null);
            }
        });
    }

    /**
     * Never returns null: null input gives an empty map. The five top-level keys are copied when
     * present, and then the nested extInfo map is merged last, so its entries win. For example,
     * utmSource "a" at the top level with extInfo {utmSource: "b"} yields "b".
     */
    private Map<String, String> buildExtInfo(MapWrapper info) {
        Map<String, String> extInfo = new HashMap<>();
        if (null == info) {
            return extInfo;
        }

        if (info.has("utmSource")) {
            extInfo.put("utmSource", info.getString("utmSource", ""));
        }

        if (info.has("utmMedium")) {
            extInfo.put("utmMedium", info.getString("utmMedium", ""));
        }

        if (info.has("utmCampaign")) {
            extInfo.put("utmCampaign", info.getString("utmCampaign", ""));
        }

        if (info.has("utmContent")) {
            extInfo.put("utmContent", info.getString("utmContent", ""));
        }

        if (info.has("channelId")) {
            extInfo.put("channelId", info.getString("channelId", ""));
        }

        if (info.has("extInfo")) {
            Map extentInfo = info.getMap("extInfo");
            if (null != extentInfo && !extentInfo.isEmpty()) {
                extInfo.putAll(extentInfo);
            }
        }
        return extInfo;
    }
    
    /**
     * A null callback is ignored; otherwise the result is posted through MainThreadUtil instead of
     * running inline in the SDK callback.
     */
    private void notifyResult(final int code, final PayResultCallback callback) {
        if (null == callback) {
            return;
        }
        MainThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(code, null, null);
            }
        });
    }
}
